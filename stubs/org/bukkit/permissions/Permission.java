// Stand-in for the Bukkit API's Permission: a node with its description and default.
package org.bukkit.permissions;

public class Permission {
	private final String name;
	private final String description;
	private PermissionDefault defaultValue;

	public Permission(String name) {
		this(name, "", PermissionDefault.OP);
	}

	public Permission(String name, String description, PermissionDefault defaultValue) {
		this.name = name;
		this.description = description;
		this.defaultValue = defaultValue;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public PermissionDefault getDefault() {
		return defaultValue;
	}

	public void setDefault(PermissionDefault value) {
		this.defaultValue = value;
	}
}
