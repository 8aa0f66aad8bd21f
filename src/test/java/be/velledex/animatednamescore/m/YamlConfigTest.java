/*
 * Builds a small template with a comment, the version entry, an empty line and a money section,
 * and checks how YamlConfig writes and reads it. A new file gets the template. A file below
 * version 2 is set aside unchanged and written anew. A file at the version is read as it is.
 * Skipped creation leaves no file and an empty config.
 */
package be.velledex.animatednamescore.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import be.velledex.animatednames.PluginHarness;

/**
 * Versioned config files written from a template
 */
public class YamlConfigTest extends PluginHarness {

	private static TextDocument template() {
		TextDocument template = new TextDocument();
		template.addComment(" Settings");
		template.addEntry("config", 2);
		template.addEmptyLine();
		TextDocument.Section section = new TextDocument.Section("money");
		section.addEntry("suffix", "say \"k\"");
		section.addEntry("fix", true);
		template.add(section);
		return template;
	}

	@Test
	public void aTemplateIsWrittenToANewFile() throws Exception {
		enable();
		YamlConfig config = new YamlConfig(plugin, "extra", "settings", 2, template(), 0);
		String nl = System.getProperty("line.separator");
		// The expected text shows the comment gets "#", the quotes inside a string are escaped,
		// and an empty line follows the section. Line ends follow the platform's separator.
		assertEquals("# Settings" + nl + "config: 2" + nl + nl + "money:" + nl + "  suffix: \"say \\\"k\\\"\"" + nl
				+ "  fix: true" + nl + nl, read("extra/settings.yml"));
		assertEquals("say \"k\"", config.getConfig().getString("money.suffix"));
		assertTrue(config.getConfig().getBoolean("money.fix"));
	}

	@Test
	public void aFileBelowTheVersionIsSetAsideAndWrittenAnew() throws Exception {
		enable();
		write("extra/settings.yml", "config: 1", "money:", "  fix: false");
		YamlConfig config = new YamlConfig(plugin, "extra", "settings", 2, template(), 0);
		assertTrue(config.getConfig().getBoolean("money.fix"));
		File[] files = new File(dataFolder, "extra").listFiles();
		// The file at version 1 is kept beside the new one, so two files are expected, and its
		// text must match the original byte for byte.
		assertEquals(2, files.length);
		for (File file : files) {
			if (!file.getName().equals("settings.yml"))
				assertEquals("config: 1\nmoney:\n  fix: false",
						new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		}
		write("extra/settings.yml", "config: 2", "money:", "  fix: false");
		// At version 2 the file is not replaced, so its own fix: false is read.
		assertEquals(false, new YamlConfig(plugin, "extra", "settings", 2, template(), 0).getConfig().getBoolean("money.fix"));
	}

	@Test
	public void skippedCreationGivesAnEmptyConfigAndNoFile() throws Exception {
		enable();
		// The true argument skips creating the file: no keys and nothing on disk.
		assertEquals(0, new YamlConfig(plugin, "extra", "absent", true).getConfig().getKeys(false).size());
		assertEquals(false, new File(dataFolder, "extra/absent.yml").exists());
	}
}
