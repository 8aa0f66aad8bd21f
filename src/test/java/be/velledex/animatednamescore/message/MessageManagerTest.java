/*
 * MessageManager reads messages from the lang files. setDefault writes a key that is absent into
 * lang_en.yml but leaves an existing one alone. An unknown key returns a "Missing message" text. A
 * player whose locale has its own file gets that file's messages.
 */
package be.velledex.animatednamescore.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import be.velledex.animatednames.PluginHarness;
import standin.StandInPlayer;

/**
 * Messages from the language files
 */
public class MessageManagerTest extends PluginHarness {

	@Test
	public void aDefaultIsWrittenWhenTheKeyIsMissing() throws Exception {
		enable();
		MessageManager.getInstance().setDefault("greeting", "&aHello");
		// prefix already has a value, so this default is ignored and the built-in prefix stays.
		MessageManager.getInstance().setDefault("prefix", "&cOther");
		// A tick passes before the file is read back.
		server.tick(1);
		assertTrue(read("lang/lang_en.yml").contains("greeting: '&aHello'"));
		assertEquals("&aHello", MessageManager.getMessage("greeting"));
		assertEquals("&f[&9AnimatedNames&f] ", MessageManager.getMessage("prefix"));
	}

	@Test
	public void aMissingKeyIsShownAsMissing() throws Exception {
		enable();
		assertEquals("&cMissing message for: &onosuchkey", MessageManager.getMessage("nosuchkey"));
		assertEquals("&f[&9AnimatedNames&f] ", MessageManager.getPrefix(true, null));
	}

	@Test
	public void aPlayerGetsTheFileOfHisLocale() throws Exception {
		write("lang/lang_nl_BE.yml", "prefix: '[Namen] '");
		enable();
		StandInPlayer jan = server.join("jan");
		jan.setLocale("nl_BE");
		StandInPlayer john = server.join("john");
		assertEquals("[Namen] ", MessageManager.getMessageFor("prefix", jan));
		assertEquals("&f[&9AnimatedNames&f] ", MessageManager.getMessageFor("prefix", john));
		// A key absent from the player's locale file gives the missing text; it does not fall back
		// to English.
		assertEquals("&cMissing message for: &ono-permission", MessageManager.getMessageFor("no-permission", jan));
	}
}
