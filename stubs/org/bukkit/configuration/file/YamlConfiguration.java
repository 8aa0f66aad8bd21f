// Stand-in for the Bukkit API's YamlConfiguration, handing the YAML text on to SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends MemorySection {

	public void load(File file) throws IOException, InvalidConfigurationException {
		loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@SuppressWarnings("unchecked")
	public void loadFromString(String contents) throws InvalidConfigurationException {
		Object loaded;
		try {
			loaded = new Yaml().load(contents);
		} catch (RuntimeException ex) {
			throw new InvalidConfigurationException(ex);
		}
		if (loaded != null && !(loaded instanceof Map))
			throw new InvalidConfigurationException(new IllegalArgumentException("Top level is not a map"));
		map = new LinkedHashMap<String, Object>();
		if (loaded != null) {
			for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) loaded).entrySet())
				map.put(String.valueOf(entry.getKey()), entry.getValue());
		}
	}

	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return map.isEmpty() ? "" : new Yaml(options).dump(map);
	}

	public void save(File file) throws IOException {
		// Parent folders are not created here, unlike Bukkit's save, which makes them first.
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}
}
