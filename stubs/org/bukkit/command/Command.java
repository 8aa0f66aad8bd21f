// Stand-in for the Bukkit API's Command: a command of a plug-in, handed to its executor.
package org.bukkit.command;

public class Command {
	private final String name;

	protected Command(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
