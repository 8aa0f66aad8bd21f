// Stand-in for the Bukkit API's PermissionDefault: who holds a node nobody set.
package org.bukkit.permissions;

public enum PermissionDefault {
	TRUE, FALSE, OP, NOT_OP;
}
