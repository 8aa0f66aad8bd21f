/*
 * Defines the uskyblock placeholder group: the constructor registers each key with a replacer and
 * its result type under a uSkyBlock plugin condition, and initialize later stores that plugin as
 * the API. Each replacer reads it through getApi and falls back while it is null or disabled, so
 * lookups before initialize give defaults. Keys ending in :* take a challenge name that the
 * challenge replacers strip off.
 */
package be.velledex.animatednamescore.placeholders;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

import us.talabrek.ultimateskyblock.api.uSkyBlockAPI;

public class UskyblockPlaceholder extends Placeholder {

	/**
	 * Stays null until initialize runs; the replacers treat null as no data.
	 */
	private uSkyBlockAPI api = null;

	/**
	 * Constructs a placeholder object
	 * 
	 * @param plugin
	 *            Plugin
	 */
	public UskyblockPlaceholder(Plugin plugin) {
		super(plugin, "uskyblock");
		addCondition(ConditionType.PLUGIN, "uSkyBlock");
		setDescription("uSkyBlock 2.7 or higher");
		setPluginURL("http://www.spigotmc.org/resources/uskyblock.2280/");
		addPlaceholder("uskyblock_islandrank_islandname",
				"uSkyBlock island rank island name", new IslandNameReplacer(
						this, String.class));
		addPlaceholder("uskyblock_islandrank_leadername",
				"uSkyBlock island rank leader name", new LeaderNameReplacer(
						this, String.class));
		addPlaceholder("uskyblock_islandrank_rank", "uSkyBlock island rank",
				new IslandRankReplacer(this, Integer.class));
		addPlaceholder("uskyblock_islandrank_members",
				"uSkyBlock island rank members", new IslandMembersReplacer(
						this, Integer.class));
		addPlaceholder("uskyblock_displayname", "uSkyBlock display name",
				new DisplayNameReplacer(this, String.class));
		addPlaceholder("uskyblock_home", "uSkyBlock home location",
				new HomeLocationReplacer(this, Location.class));
		addPlaceholder("uskyblock_island", "uSkyBlock island location",
				new IslandLocationReplacer(this, Location.class));
		addPlaceholder("uskyblock_hasisland", "uSkyBlock has an island",
				new HasIslandReplacer(this, Boolean.class));
		// The * stands for the challenge name that follows the colon in the requested key.
		addPlaceholder("uskyblock_challenge_exists:*",
				"uSkyBlock challenge exists", new ChallengeExistsReplacer(this,
						Boolean.class));
		addPlaceholder("uskyblock_challenge_timescompletedincooldown:*",
				"uSkyBlock challenge times completed in cooldown [number]",
				new ChallengeTimesCompletedInCooldownReplacer(this,
						Integer.class));
		addPlaceholder("uskyblock_challenge_cooldowninmillis:*",
				"uSkyBlock challenge cooldown in millis",
				new ChallengeCooldownInMillisReplacer(this, Long.class));
		addPlaceholder("uskyblock_challenge_cooldownuntil:*",
				"uSkyBlock challenge cooldown until",
				new ChallengeCooldownUntilReplacer(this, Long.class));
		addPlaceholder("uskyblock_challenge_timescompleted:*",
				"uSkyBlock challenge times completed [number]",
				new ChallengeTimesCompletedReplacer(this, Integer.class));
		addPlaceholder("uskyblock_level", "uSkyBlock island level",
				new IslandLevelReplacer(this, Double.class));
		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {
		// When no plugin is named uSkyBlock, getPlugin returns null and the cast keeps it null, so
		// replacers return defaults.
		api = ((uSkyBlockAPI) Bukkit.getPluginManager().getPlugin("uSkyBlock"));
	}

	// Gives the replacers access to the hooked API
	uSkyBlockAPI getApi() {
		return api;
	}

}
