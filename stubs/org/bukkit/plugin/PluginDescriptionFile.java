// Stand-in for the Bukkit API's PluginDescriptionFile: what plugin.yml says of a plug-in.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final String name;
	private final String version;
	private final String main;
	private final String website;
	private final Map<String, Object> commands;
	private final List<Permission> permissions = new ArrayList<Permission>();

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> map = (Map<String, Object>) new Yaml().load(stream);
		name = String.valueOf(map.get("name"));
		version = String.valueOf(map.get("version"));
		main = String.valueOf(map.get("main"));
		website = map.containsKey("website") ? String.valueOf(map.get("website")) : null;
		commands = map.containsKey("commands") ? (Map<String, Object>) map.get("commands")
				: new LinkedHashMap<String, Object>();
		Map<String, Object> perms = (Map<String, Object>) map.get("permissions");
		if (perms != null) {
			for (Map.Entry<String, Object> entry : perms.entrySet()) {
				Map<String, Object> perm = (Map<String, Object>) entry.getValue();
				Object description = perm == null ? null : perm.get("description");
				Object def = perm == null ? null : perm.get("default");
				permissions.add(new Permission(entry.getKey(), description == null ? "" : description.toString(),
						def == null ? PermissionDefault.OP
								: PermissionDefault.valueOf(def.toString().toUpperCase().replace('-', '_'))));
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public String getWebsite() {
		return website;
	}

	public Map<String, Object> getCommands() {
		return commands;
	}

	public List<Permission> getPermissions() {
		return permissions;
	}
}
