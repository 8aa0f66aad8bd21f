package be.velledex.animatednamescore.m;

import be.velledex.animatednamescore.BasePlugin;
import be.velledex.animatednamescore.logging.ConsoleLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import lombok.SneakyThrows;
import org.bukkit.plugin.Plugin;

/**
 * Keeps one serialized Java object in <data folder>/<folder>/<name>.dat. It is read once at
 * construction and rewritten on each save.
 */
public class SerializedDataFile {
	private Plugin plugin = null;
	private String fileName = "";
	private String folderName = "";
	private File file;
	private Object data = null;

	/**
	 * Create a serializable data file
	 * 
	 * @param plugin
	 *            Plugin
	 * @param folder
	 *            Folder name
	 * @param name
	 *            File name
	 */
	public SerializedDataFile(Plugin plugin, String folder,
			String name) {
		this.plugin = plugin;
		folderName = folder;
		fileName = name;
		load();
	}

	/**
	 * Load a data file
	 */
	public void load() {
		// The path is rebuilt on every load, so calling load again re-reads the same file.
		file = new File(plugin.getDataFolder() + "/" + folderName, fileName
				+ ".dat");
		// Read errors leave data unchanged, which is null on the first load. They are logged, but
		// for the empty file that a first load creates.
		if (file.exists()) {
			try (FileInputStream istream = new FileInputStream(file);
					ObjectInputStream objectIn = new ObjectInputStream(istream)) {
				data = objectIn.readObject();
			} catch (FileNotFoundException e) {
				ConsoleLogger.error("Error in [" + fileName
						+ "] - File not found!");
			} catch (IOException e) {
				if (file.length() > 0)
					ConsoleLogger.error(e);
			} catch (ClassNotFoundException e) {
				ConsoleLogger.error(e);
			}

		} else {
			try {
				plugin.getDataFolder().mkdir();
				new File(plugin.getDataFolder() + "/" + folderName).mkdir();
				// A missing file is seeded from a bundled resource of the same name at the jar
				// root, or else created empty. Either way data stays null.
				InputStream stream = plugin.getClass().getResourceAsStream(
						"/" + fileName + ".dat");
				if (stream != null) {
					ConsoleLogger.info("Copying '" + file + ".dat"
							+ "' from the resources!");
					copyStream(stream, file);
				} else {
					ConsoleLogger.info("Creating new file '" + file + "'!");
					file.createNewFile();
				}
				stream.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Get the file data
	 * 
	 * @return Data
	 */
	public Object getData() {
		return data;
	}

	/**
	 * Save the data to the file
	 * 
	 * @param data
	 *            Data
	 */
	public void save(final Object data) {
		// The field is set before the task runs, so getData returns the new object at once while
		// the disk write happens later, off the main thread.
		this.data = data;
		BasePlugin
				.getInstance()
				.getServer()
				.getScheduler()
				.runTaskAsynchronously(plugin, new Runnable() {

					@Override
					public void run() {
						OutputStream fout = null;
						ObjectOutputStream stream = null;
						try {
							fout = new FileOutputStream(file);
							stream = new ObjectOutputStream(fout);
							stream.writeObject(data);
						} catch (IOException e) {
							ConsoleLogger.error(e);
						} finally {
							try {
								if (fout != null)
									fout.close();
							} catch (IOException e) {
							}
						}
					}

				});

	}

	/**
	 * Copy a stream to a file
	 * 
	 * @param in
	 *            Stream
	 * @param file
	 *            File
	 */
	@SneakyThrows
	private static void copyStream(InputStream in, File file) {
		OutputStream output = new FileOutputStream(file);
		try {
			// Copies in 1 KiB chunks until read returns -1. Both streams are closed afterwards, so
			// the caller's stream is consumed.
			byte[] buf = new byte[1024];
			int bytesRead;
			while ((bytesRead = in.read(buf)) != -1) {
				output.write(buf, 0, bytesRead);
			}
		} finally {
			if (in != null) {
				in.close();
			}
			if (output != null) {
				output.close();
			}
		}
	}
}
