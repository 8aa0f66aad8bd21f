package be.velledex.animatednamescore.placeholders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.bukkit.Location;
import org.junit.Test;

import com.earth2me.essentials.Essentials;
import com.enjin.core.EnjinServices;
import com.enjin.rpc.mappings.services.PointService;
import com.enjin.rpc.mappings.services.TicketService;
import com.faris.kingkits.KingKitsAPI;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.wimbli.WorldBorder.Config;
import com.wimbli.WorldBorder.WorldFillTask;

import be.velledex.animatednames.PluginHarness;
import me.JordyPwner.EnchantmentTokens.Utils.CurrencyManager;
import me.wazup.kitbattle.Kit;
import me.wazup.kitbattle.PlayerData;
import me.wazup.kitbattle.Rank;
import me.wazup.kitbattle.main;
import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;
import standin.StandInPlayer;
import standin.StandInPlugin;
import us.talabrek.ultimateskyblock.uSkyBlock;
import us.talabrek.ultimateskyblock.api.ChallengeCompletion;
import us.talabrek.ultimateskyblock.api.IslandInfo;
import us.talabrek.ultimateskyblock.api.IslandRank;
import us.talabrek.ultimateskyblock.api.PlayerInfo;

/**
 * The placeholder groups that read other plug-ins, resolved through their stand-ins
 */
public class PluginPlaceholdersTest extends PluginHarness {

	/**
	 * Resolves text for one player. The player may be null, as in the WorldBorder and per-world
	 * WorldGuard checks, whose placeholders do not depend on a player.
	 */
	private String resolve(String text, StandInPlayer player) {
		return Placeholder.replacePlaceholders(text, player);
	}

	@Test
	public void eachGroupResolvesThroughItsPlugin() throws Exception {
		// Built before the server join so the stubs can be filled in for her. The joined player
		// from the later join replaces her for every assertion.
		StandInPlayer alice = new StandInPlayer("alice", server.getWorlds().get(0));
		Economy economy = new Economy();
		// Expected outputs: {money} gives 1234.567, {money_rounded} gives 1234.57 and
		// {money_formatted} gives 1.23k.
		economy.depositPlayer(alice, 1234.567);
		Permission permission = new Permission();
		// The groups are admin then vip. {group} gives the first, admin, and {suffix_group_2}
		// reads the second, vip, so "&6*" comes back as "§6*".
		permission.setPlayerGroups("world", alice, "admin", "vip");
		Chat chat = new Chat();
		chat.setGroupPrefix("world", "admin", "&c[Admin]");
		chat.setGroupSuffix("world", "vip", "&6*");
		chat.setPlayerPrefix("world", alice, "&bAl");
		server.getPluginManager().addPlugin(new StandInPlugin("Vault"));
		server.getServicesManager().register(Economy.class, economy, null);
		server.getServicesManager().register(Permission.class, permission, null);
		server.getServicesManager().register(Chat.class, chat, null);

		Essentials essentials = new Essentials();
		// One jail, so {essentials_jails} resolves to 1.
		essentials.getJails().setJail("cell");
		// In setFlags order: jailed and vanished are true and afk is false, which gives "true
		// false" for {essentials_vanished} {essentials_afk}.
		essentials.getUser(alice).setFlags(true, true, false, false, false, true, false);
		// The jail ends 60 s from now, and lastLogin and lastLogout are 1000 and 2000. The
		// time-left check therefore accepts a value above 50000 and at most 60000, which allows up
		// to 10 s of test run time.
		essentials.getUser(alice).setTimes(System.currentTimeMillis() + 60000, 0, 0, 0, 1000, 2000);
		server.getPluginManager().addPlugin(essentials);

		WorldGuardPlugin worldGuard = new WorldGuardPlugin();
		// The inclusive bounds span 11 × 100 × 11 blocks, so {worldguard_region_volume} is 12100.
		// Only bob is a member, so the member count is 1.
		ProtectedRegion spawn = new ProtectedRegion("spawn", new int[] { -5, 0, -5 }, new int[] { 5, 99, 5 });
		spawn.getOwners().addPlayer("alice");
		spawn.getMembers().addPlayer("bob");
		worldGuard.getRegionManager(server.getWorlds().get(0)).addRegion(spawn);
		server.getPluginManager().addPlugin(worldGuard);

		server.getPluginManager().addPlugin(new StandInPlugin("WorldBorder"));
		// The first five arguments come back as world, length, total, x and z ("world 10 400 3
		// -4"). {worldborder_filltask_ispaused} resolves to false.
		Config.fillTask = new WorldFillTask("world", 10, 400, 3, -4, 5, 208, 1);

		uSkyBlock skyBlock = new uSkyBlock();
		PlayerInfo info = new PlayerInfo("Alice", new IslandInfo(true, 12.5), null, new Location(null, 1, 2, 3));
		// The challenge is stored as "Cobble" but queried as "cobble" and still found, with 4 as
		// its times completed. The lookup along this path therefore ignores case.
		info.getChallenges().add(new ChallengeCompletion("Cobble", 0, 4, 1));
		// Island "Isle", led by alice, with two members and rank 7. The display name "Alice" and
		// level 12.5 come from the PlayerInfo above.
		skyBlock.setPlayer(alice, info, new IslandRank("Isle", "alice", Arrays.asList("alice", "bob"), 7));
		server.getPluginManager().addPlugin(skyBlock);

		server.getPluginManager().addPlugin(new StandInPlugin("KingKits"));
		// KingKitsAPI keys its data by UUID, so the placeholders see score 42, kill streak 3 and
		// kit archer.
		KingKitsAPI.setPlayer(alice.getUniqueId(), 42, 3L, "archer");

		main kitBattle = new main();
		kitBattle.setCoins(alice, 99);
		// Map "arena" with 5 kills, kit "tank" priced 300, and ranks gold then diamond. These feed
		// {kitbattle_rank_name} and {kitbattle_nextrank_name}.
		main.kitbattleApi.setPlayerData(alice, new PlayerData("arena", 5, 2, 1, 0, new Kit("tank", 300, true),
				new Rank("gold", 50), new Rank("diamond", 80)));
		server.getPluginManager().addPlugin(kitBattle);

		server.getPluginManager().addPlugin(new StandInPlugin("EnchantmentTokens"));
		CurrencyManager.setBalance(alice, 17);

		server.getPluginManager().addPlugin(new StandInPlugin("EnjinMinecraftPlugin"));
		PointService points = new PointService();
		// Enjin data is keyed by the player's name. That gives 250 points and one ticket, so
		// {enjin_player_tickets} is 1.
		points.setPoints("alice", 250);
		EnjinServices.registerService(PointService.class, points);
		TicketService tickets = new TicketService();
		tickets.addTicket("alice", "help");
		EnjinServices.registerService(TicketService.class, tickets);

		enable();
		alice = server.join("alice");
		assertEquals(Placeholder.getPlaceHolderCount(), Placeholder.getPlaceHolderEnabledCount());
		assertEquals("1234.567 1234.57 1.23k", resolve("{money} {money_rounded} {money_formatted}", alice));
		assertEquals("admin \u00A7c[Admin] \u00A76* \u00A7c \u00A7bAl", resolve("{group} {prefix} {suffix_group_2} {prefixcolor} {userprefix}", alice));
		assertEquals("1 true false 1000 2000", resolve("{essentials_jails} {essentials_vanished} {essentials_afk}"
				+ " {essentials_lastlogin} {essentials_lastlogout}", alice));
		long timeLeft = Long.parseLong(resolve("{essentials_jail_timeleft}", alice));
		assertTrue(timeLeft + "", timeLeft > 50000 && timeLeft <= 60000);
		assertEquals("spawn 1 12100 alice", resolve("{worldguard_region_id} {worldguard_region_members}"
				+ " {worldguard_region_volume} {worldguard_region_world_spawn_owner}", alice));
		// Resolved with no player, because the fill task belongs to the server rather than to
		// anyone.
		assertEquals("world 10 400 3 -4 false", resolve("{worldborder_filltask_world} {worldborder_filltask_length}"
				+ " {worldborder_filltask_total} {worldborder_filltask_x} {worldborder_filltask_z}"
				+ " {worldborder_filltask_ispaused}", null));
		assertEquals("Isle alice 7 2 Alice 12.5 true 4", resolve("{uskyblock_islandrank_islandname}"
				+ " {uskyblock_islandrank_leadername} {uskyblock_islandrank_rank} {uskyblock_islandrank_members}"
				+ " {uskyblock_displayname} {uskyblock_level} {uskyblock_challenge_exists:cobble}"
				+ " {uskyblock_challenge_timescompleted:cobble}", alice));
		assertEquals("42 3 archer", resolve("{kingkits_score} {kingkits_killstreak} {kingkits_kit}", alice));
		assertEquals("arena 99 5 tank 300 gold diamond", resolve("{kitbattle_map} {kitbattle_coins} {kitbattle_kills}"
				+ " {kitbattle_kit_name} {kitbattle_kit_price} {kitbattle_rank_name} {kitbattle_nextrank_name}", alice));
		assertEquals("true 17", resolve("{etokens_hasaccount} {etokens_balance}", alice));
		assertEquals("250 1", resolve("{enjin_points} {enjin_player_tickets}", alice));
	}

	@Test
	public void aWorldWithRegionsTurnedOffLeavesTheRegionsOfTheNextWorld() throws Exception {
		WorldGuardPlugin worldGuard = new WorldGuardPlugin();
		// The first world has regions turned off, and the region is added to a second world,
		// "nether". The owner of arena must still resolve.
		worldGuard.disableRegions(server.getWorlds().get(0));
		ProtectedRegion arena = new ProtectedRegion("arena", new int[] { 0, 0, 0 }, new int[] { 1, 1, 1 });
		arena.getOwners().addPlayer("alice");
		worldGuard.getRegionManager(server.addWorld("nether")).addRegion(arena);
		server.getPluginManager().addPlugin(worldGuard);
		enable();
		assertEquals("alice", resolve("{worldguard_region_nether_arena_owner}", null));
	}

	@Test
	public void aGroupStaysDisabledWhenItsPluginIsAbsent() throws Exception {
		// No plug-ins or services are registered before enable().
		enable();
		for (Placeholder placeholder : Placeholder.getPlaceholders()) {
			// Each of these ten groups depends on a plug-in that is absent in this test.
			if (Arrays.asList("economy", "permissions", "essentials", "worldguard", "worldborder", "uskyblock",
					"kingkits", "kitbattle", "enchantmenttokens", "enjin").contains(placeholder.getName()))
				assertFalse(placeholder.getName(), placeholder.isEnabled());
		}
		// Placeholders of disabled groups are left in the text exactly as written.
		assertEquals("{kingkits_kit} {group}", resolve("{kingkits_kit} {group}", server.join("alice")));
	}

	@Test
	public void formatMoneyShortensEachStep() throws Exception {
		enable();
		// 999.9 stays below 1000, so it is cut to "999" rather than rounded up to "1k". Each
		// larger step divides by a power of a thousand, keeps up to two decimals and drops
		// trailing zeros, so 1500 gives "1.5k" and 2e15 gives "2Q".
		assertEquals(Arrays.asList("999", "1k", "1.5k", "2.34M", "3B", "1.25T", "2Q"),
				Arrays.asList(EconomyPlaceholder.formatMoney(999.9), EconomyPlaceholder.formatMoney(1000),
						EconomyPlaceholder.formatMoney(1500), EconomyPlaceholder.formatMoney(2340000),
						EconomyPlaceholder.formatMoney(3e9), EconomyPlaceholder.formatMoney(1.25e12),
						EconomyPlaceholder.formatMoney(2e15)));
	}
}
