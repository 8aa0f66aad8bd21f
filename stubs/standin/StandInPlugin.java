// Stand-in for another plug-in installed on the server: it has a name and is enabled. Stand-ins of plug-ins the code
// casts after getPlugin(name) extend it.
package standin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInPlugin extends JavaPlugin {

	public StandInPlugin(String name) {
		init(Bukkit.getServer(), new PluginDescriptionFile(new ByteArrayInputStream(
				("name: " + name + "\nversion: '1.0'\nmain: " + getClass().getName() + "\n")
						.getBytes(StandardCharsets.UTF_8))),
				new File("plugins", name));
		setEnabled(true);
	}
}
