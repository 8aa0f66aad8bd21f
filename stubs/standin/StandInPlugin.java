// Stand-in for another plug-in installed on the server: it has a name and is enabled. Stand-ins of plug-ins the code
// casts after getPlugin(name) extend it.
package standin;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class StandInPlugin implements Plugin {
	private final PluginDescriptionFile description;

	public StandInPlugin(String name) {
		this.description = new PluginDescriptionFile(new java.io.ByteArrayInputStream(
				("name: " + name + "\nversion: '1.0'\nmain: " + getClass().getName() + "\n").getBytes()));
	}

	@Override
	public String getName() {
		return description.getName();
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public File getDataFolder() {
		return new File("plugins", getName());
	}

	@Override
	public Server getServer() {
		return Bukkit.getServer();
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}
}
