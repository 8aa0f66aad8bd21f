package be.velledex.animatednamescore.placeholders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.Test;

import be.velledex.animatednames.PluginHarness;
import be.velledex.animatednamescore.animation.Animation;
import standin.StandInEntity;
import standin.StandInPlayer;
import standin.StandInWorld;

/**
 * The placeholder groups that need only the server, resolved through text as the plug-in loads
 * them
 */
public class PlaceholdersTest extends PluginHarness {

	private static PotionEffectType type(final String name) {
		return new PotionEffectType() {
			@Override
			public String getName() {
				return name;
			}

			@Override
			public double getDurationModifier() {
				return 0.5;
			}

			@Override
			public boolean isInstant() {
				return false;
			}
		};
	}

	@Test
	public void armorEntitiesAndEffectsResolveForThePlayer() throws Exception {
		enable();
		StandInPlayer alice = server.join("alice");
		alice.setArmor(0, new ItemStack("GOLD_HELMET", 1));
		alice.addPotionEffect(new PotionEffect(type("SPEED"), 200, 1, false));
		alice.addPotionEffect(new PotionEffect(type("JUMP"), 100, 2, true));
		StandInWorld world = (StandInWorld) server.getWorlds().get(0);
		world.addEntity(new StandInEntity(EntityType.ZOMBIE));
		world.addEntity(new StandInEntity(EntityType.HUSK));
		assertEquals("ItemStack{GOLD_HELMET x 1}  2 SPEED JUMP 2 true 1 1 3",
				Placeholder.replacePlaceholders("{armor_helmet} {armor_boots} {effects_count} {effects_name:1}"
						+ " {effects_name:2} {effects_amplifier:2} {effects_isambient:2} {entities_world_player}"
						+ " {entities_player} {entities_world}",
						alice));
	}

	@Test
	public void aDisabledGroupsTokenIsLeftAloneAndAnUnknownOneToo() throws Exception {
		enable();
		StandInPlayer alice = server.join("alice");
		assertEquals("{money} {nosuch} 0", Placeholder.replacePlaceholders("{money} {nosuch} {effects_count}", alice));
	}

	@Test
	public void filterUsedPlaceholderAndClearUnusedNarrowTheGroups() throws Exception {
		enable();
		StandInPlayer alice = server.join("alice");
		int all = Placeholder.getPlaceHolderCount();
		Placeholder.clearUnused();
		assertEquals(Placeholder.getPlaceHolderEnabledCount(), Placeholder.getPlaceHolderCount());
		assertTrue(Placeholder.getPlaceHolderCount() < all);
		Animation armor = new Animation(Arrays.asList("{armor_boots}x"));
		Placeholder.filterUsedPlaceholder(armor.getPlaceholders());
		assertEquals("x {effects_count}", Placeholder.replacePlaceholders("{armor_boots}x {effects_count}", alice));
	}

	@Test
	public void animationFramesComeInOrderOrAtRandomForTheirPlayer() throws Exception {
		enable();
		StandInPlayer alice = server.join("alice");
		StandInPlayer bob = server.join("bob");
		bob.addPotionEffect(new PotionEffect(type("SPEED"), 200, 1, false));
		Animation template = new Animation(Arrays.asList("a{effects_count}", "b", "c"));
		Animation forAlice = new Animation(template);
		forAlice.setPlayer(alice);
		Animation forBob = new Animation(template);
		forBob.setPlayer(bob);
		assertEquals(Arrays.asList("a0", "b", "c", "a0"),
				Arrays.asList(forAlice.nextFrame(), forAlice.nextFrame(), forAlice.nextFrame(), forAlice.nextFrame()));
		assertEquals("a1", forBob.nextFrame());
		forAlice.setFrameIndex(3);
		assertEquals("a0", forAlice.getCurrentText());
		Animation random = new Animation(Arrays.asList("x", "y", "z"));
		random.setRandom(true);
		HashSet<String> seen = new HashSet<String>();
		for (int i = 0; i < 200; i++)
			seen.add(random.nextFrame());
		assertEquals(new HashSet<String>(Arrays.asList("x", "y", "z")), seen);
	}

	private Thread pingThread;

	/** Answers each server list ping with 3 of 20 players, until it is closed. */
	private ServerSocket pingServer() throws IOException {
		final ServerSocket socket = new ServerSocket(0);
		Thread thread = new Thread(() -> {
			while (!socket.isClosed()) {
				try (Socket client = socket.accept()) {
					client.getInputStream().read(new byte[2]);
					String reply = "\u00A71\u0000127\u00001.12.2\u0000A server\u00003\u000020";
					DataOutputStream out = new DataOutputStream(client.getOutputStream());
					out.write(0xFF);
					out.writeShort(reply.length());
					out.write(reply.getBytes(StandardCharsets.UTF_16BE));
					out.flush();
				} catch (IOException ex) {
					// Closed: the test is over
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
		pingThread = thread;
		return socket;
	}

	@Test
	public void thePingerReadsALocalServerAndMarksARefusedOneOffline() throws Exception {
		enable();
		String address;
		try (ServerSocket ping = pingServer()) {
			address = "127.0.0.1:" + ping.getLocalPort();
			assertEquals("3 20 &a&lONLINE", Placeholder.replacePlaceholders(
					"{players@" + address + "} {maxplayers@" + address + "} {isonline@" + address + "}", null));
		}
		// Down once its thread has stopped accepting
		pingThread.join();
		server.tick(1);
		assertEquals("0 &c&lOFFLINE", Placeholder.replacePlaceholders("{players@" + address + "} {isonline@" + address + "}", null));
		int closed;
		try (ServerSocket free = new ServerSocket(0)) {
			closed = free.getLocalPort();
		}
		assertEquals("&c&lOFFLINE", Placeholder.replacePlaceholders("{isonline@127.0.0.1:" + closed + "}", null));
	}

	@Test
	public void theGroupsThatATextUsesAreFound() throws Exception {
		enable();
		Animation text = new Animation(Arrays.asList("{armor_boots} {money}", "{effects_count}{armor_helmet}"));
		assertEquals(Arrays.asList("armor", "playereffects"), names(text));
		assertFalse(names(new Animation(Collections.singletonList("plain"))).iterator().hasNext());
	}

	private static java.util.List<String> names(Animation animation) {
		java.util.List<String> names = new java.util.ArrayList<String>();
		for (Placeholder placeholder : animation.getPlaceholders())
			names.add(placeholder.getName());
		return names;
	}
}
