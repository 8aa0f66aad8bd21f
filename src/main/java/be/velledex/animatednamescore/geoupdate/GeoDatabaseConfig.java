package be.velledex.animatednamescore.geoupdate;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Settings of the geo IP database download, kept in a YAML file
 */
public class GeoDatabaseConfig {
	private final File file;
	private final YamlConfiguration yaml = new YamlConfiguration();
	String cityPath;
	String countryPath;
	String ipv6Path;

	/**
	 * Read the settings
	 * 
	 * @param file
	 *            Settings file; a missing file gives the defaults
	 * @throws IOException
	 *             When the file cannot be read
	 * @throws InvalidConfigurationException
	 *             When the file is no valid YAML
	 */
	public GeoDatabaseConfig(File file) throws IOException, InvalidConfigurationException {
		this.file = file;
		if (file.exists())
			yaml.load(file);
		// Default database files go in the folder of the settings file. getAbsoluteFile keeps
		// getParent from being null for a bare name, so "geo.yml" puts "GeoLite2-City.mmdb" in the
		// working directory.
		String folder = file.getAbsoluteFile().getParent() + File.separator;
		cityPath = read("city.path", folder + "GeoLite2-City.mmdb");
		countryPath = read("country.path", folder + "GeoLite2-Country.mmdb");
		ipv6Path = read("ipv6.path", folder + "GeoIPv6.dat");
	}

	private String read(String key, String defaultValue) {
		String value = yaml.getString(key);
		return value == null ? defaultValue : value;
	}

	public String getCityDatabaseName() {
		// Without a "city.name" entry, the name is the full city path.
		return read("city.name", cityPath);
	}

	public String getCityUrl() {
		return read("city.url", "");
	}

	public String getCountryDatabaseName() {
		return read("country.name", countryPath);
	}

	public String getCountryUrl() {
		return read("country.url", "");
	}

	public String getIpv6DatabaseName() {
		return read("ipv6.name", ipv6Path);
	}

	public String getIpv6Url() {
		return read("ipv6.url", "");
	}

	public boolean isUpdaterDisabled() {
		return yaml.getBoolean("updater-disabled");
	}

	public long getLastUpdate() {
		// Gives 0 while no update has been recorded.
		return yaml.getLong("last-update");
	}

	public void setLastUpdate(long lastUpdate) {
		yaml.set("last-update", lastUpdate);
	}

	public void save() throws IOException {
		// Paths are written back so the saved file always holds them, defaults included. A value
		// set with setLastUpdate is only kept on disk once save runs.
		yaml.set("city.path", cityPath);
		yaml.set("country.path", countryPath);
		yaml.set("ipv6.path", ipv6Path);
		yaml.save(file);
	}
}
