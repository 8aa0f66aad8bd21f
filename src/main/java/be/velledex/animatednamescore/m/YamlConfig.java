/*
 * Resolves a YAML file under the plugin's data folder, or under plugins/<pluginName> when no
 * plugin is given, and loads it into a YamlConfiguration. A missing file is created from a bundled
 * resource, else as an empty file that an optional TextDocument template then fills. getConfig
 * loads lazily through reload, which is loadConfig with error level 0. The version-aware
 * constructors compare the file's integer "config" key with the wanted version. When it is lower,
 * updateFile moves the old file aside and loads a freshly created one.
 */
package be.velledex.animatednamescore.m;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import be.velledex.animatednamescore.logging.ConsoleLogger;
import lombok.SneakyThrows;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

	public class YamlConfig
	{
		private Plugin plugin = null;
		private String name = "";
		/**
		 * Used only for the path when plugin is null, so the file is resolved relative to the
		 * working directory.
		 */
		private String pluginName = "";
		private String folder = "";
		private String resourceFolder = "";
		private boolean skipCreation = false;
		private int version = -1;
		private TextDocument template = null;
		private YamlConfiguration config;
		private File file;

		public YamlConfig(Plugin plugin, String name)
		{
			this(plugin, "", name);
		}

		public YamlConfig(Plugin plugin, String folder, String name)
		{
			this(plugin, folder, name, false);
		}

		public YamlConfig(Plugin plugin, String folder, String name, boolean skipCreation)
		{
			this(plugin, folder, name, skipCreation, 0);
		}

		/**
		 * A missing "config" key reads as 0, so the default version of 0 never triggers an update,
		 * and -1 disables the check.
		 */
		public YamlConfig(Plugin plugin, String folder, String name, boolean skipCreation, int version, int errorLevel)
		{
			this.plugin = plugin;
			this.folder = folder;
			this.name = name;
			this.skipCreation = skipCreation;
			setVersion(version);
			loadConfig(errorLevel);
			if ((version != -1) && (getConfig().getInt("config") < version)) {
				updateFile();
			}
		}

		public YamlConfig(Plugin plugin, String folder, String name, boolean skipCreation, int version)
		{
			this(plugin, folder, name, skipCreation, version, 0);
		}

		/**
		 * This form checks the version with no -1 guard: any version above the stored "config"
		 * value, missing key counting as 0, renames and re-creates the file.
		 */
		public YamlConfig(Plugin plugin, String folder, String name, int version, TextDocument template, int errorLevel)
		{
			this.plugin = plugin;
			this.folder = folder;
			this.name = name;
			setTemplate(template);
			loadConfig(errorLevel);
			if (getConfig().getInt("config") < version) {
				updateFile();
			}
		}

		public YamlConfig(Plugin plugin, String folder, String name, String resourceFolder, boolean skipCreation)
		{
			this.plugin = plugin;
			this.folder = folder;
			this.name = name;
			this.resourceFolder = resourceFolder;
			this.skipCreation = skipCreation;
			reload();
		}

		/**
		 * Without a plugin there is no resource lookup, so a missing file is created empty unless
		 * a template is set.
		 */
		public YamlConfig(String pluginName, String folder, String name)
		{
			this.folder = folder;
			this.pluginName = pluginName;
			this.name = name;
			reload();
		}

		private boolean loaded = false;

		public YamlConfiguration getConfig()
		{
			// Loads lazily. loaded stays false after a skipped creation or a failed first
			// creation, so every call retries; after a failed creation config may still be null.
			if (!loaded) {
				reload();
			}
			return this.config;
		}

		public File getFile() {
			return this.file;
		}

		public void reload()
		{
			loadConfig(0);
		}

		/**
		 * errorLevel mutes messages: 0 logs everything; 1 hides creation failures and
		 * file-not-found; 2 also read errors; 3 also the corrupted-YAML message, whose stack trace
		 * is still printed.
		 */
		public void loadConfig(int errorLevel)
		{
			if (plugin != null) {
				this.file = new File(this.plugin.getDataFolder() + "/" + this.folder, this.name + ".yml");
			} else {
				this.file = new File("plugins/" + this.pluginName + "/" + this.folder, this.name + ".yml");
			}
			if (!this.file.exists()) {
				try {
					InputStream stream = null;
					if (this.plugin != null) {
						this.plugin.getDataFolder().mkdir();
						new File(this.plugin.getDataFolder() + "/" + this.folder).mkdirs();

						// For example, resourceFolder "lang" and name "en" gives "/lang/en.yml";
						// an empty resourceFolder gives "/en.yml".
						stream = this.plugin.getClass().getResourceAsStream(
								"/" + this.resourceFolder + (this.resourceFolder.isEmpty() ? "" : "/") + this.name + ".yml");
					} else {
						new File("plugins/" + this.pluginName + "/" + this.folder).mkdirs();
					}
					if (stream != null) {
						ConsoleLogger.info("Copying '" + this.file + "' from the resources!");
						copyStream(stream, this.file);
					} else {
						// With skipCreation set and no bundled resource, nothing is written and
						// config is empty.
						if (this.skipCreation) {
							this.config = new YamlConfiguration();
							return;
						}
						ConsoleLogger.info("Creating new file '" + this.file + "'!");
						this.file.createNewFile();
						if (getTemplate() != null) {
							ConsoleLogger.info("Using template for file '" + this.file + "' ...");
							getTemplate().writeFile(getFile());
						}
					}
					// The new file is read back from disk, so a template's content becomes the
					// loaded config.
					this.config = new YamlConfiguration();
					this.config.load(this.file);
					this.loaded = true;
					if (stream != null) {
						stream.close();
					}
				} catch (Exception e) {
					if (errorLevel < 1) {
						ConsoleLogger.error("Error while loading " + this.file + "!");
					}
				}
			} else {
				this.config = new YamlConfiguration();
				try {
					this.config.load(this.file);
				}
				catch (FileNotFoundException e1) {
					if (errorLevel < 1)
						ConsoleLogger.error("Error in [" + this.name + "] - File not found!");
				}
				catch (IOException e1)
				{
					if (errorLevel < 2) {
						ConsoleLogger.error("Error in [" + this.name + "] - Error while reading!");
					}
				}
				catch (InvalidConfigurationException e) {
					if (errorLevel < 3) {
						ConsoleLogger.error("Error in [" + this.name + "] - Corrupted YML!");
					}
					e.printStackTrace();
				}
				// Marked loaded even after a read or parse error, so getConfig will not retry and
				// config holds whatever was parsed, possibly nothing.
				this.loaded = true;
			}
		}

		public void updateFile()
		{
			ConsoleLogger.warning("Updating " + getFile().getName() + "!");
			// The old file is renamed to its base name plus the current epoch milliseconds, e.g.
			// config.yml becomes config<millis>.yml, so earlier backups are kept.
			this.file.renameTo(new File((this.plugin == null ? "plugins/" + this.pluginName : this.plugin.getDataFolder()) + "/" + this.folder,
					this.file.getName().replace(".yml", "") + new Date().getTime() + ".yml"));
			this.file = null;
			// The original path is now free, so this reload takes the creation branch and rebuilds
			// the file from the resource or template.
			reload();
		}

		@SneakyThrows
		private static void copyStream(InputStream in, File file)
		{
			OutputStream output = new FileOutputStream(file);
			try {
				// Copies in 1 KiB chunks. It also closes the passed-in stream.
				byte[] buf = new byte[1024];
				int bytesRead;
				while ((bytesRead = in.read(buf)) != -1) {
					output.write(buf, 0, bytesRead);
				}
			} finally {
				if (in != null)
					in.close();
				if (output != null)
					output.close();
			}
		}

		public void setVersion(int version)
		{
			this.version = version;
		}

		public TextDocument getTemplate() {
			return this.template;
		}

		public void setTemplate(TextDocument template) {
			this.template = template;
		}
	}
