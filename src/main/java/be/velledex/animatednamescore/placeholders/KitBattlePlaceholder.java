/*
 * Registers KitBattle placeholders for map, coins, kills, deaths, kill streak, kit unlockers,
 * current kit, rank and next rank, with the KitBattle plugin added as a condition. Most replacers
 * fetch the player's PlayerData through the static main.kitbattleApi on each lookup. When that
 * data, or the kit or rank object under it, is null, they fall back to a default value (empty
 * string, 0 or false). Coins are read through the plugin instance in kitBattle instead, and only
 * initialize() sets that field, so initialize() must run before kitbattle_coins is resolved.
 */
package be.velledex.animatednamescore.placeholders;

import me.wazup.kitbattle.PlayerData;
import me.wazup.kitbattle.main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class KitBattlePlaceholder extends Placeholder {
	/**
	 * Stays null until initialize() runs, and only the coins replacer reads it.
	 */
	private main kitBattle = null;

	public KitBattlePlaceholder(Plugin plugin) {
		super(plugin, "kitbattle");
		addCondition(ConditionType.PLUGIN, "KitBattle");
		setDescription("KitBattle");
		setPluginURL("https://www.spigotmc.org/resources/kitbattle-advanced.2872/");
		addPlaceholder("kitbattle_map", "KitBattle player map",
				new OnlinePlaceholderReplacer<String>(String.class) {

					@Override
					public String getResult(String placeholder, Player player) {
						PlayerData pData = main.kitbattleApi.getPlayerData(player);
						// A player with no PlayerData gets the empty string set by
						// setDefaultOutput below.
						if (pData == null)
							return getDefaultOutput();
						return pData.getMap();
					}
				}.setDefaultOutput(""));
		addPlaceholder("kitbattle_coins", "KitBattle coins",
				new OnlinePlaceholderReplacer<Integer>(Integer.class) {

					@Override
					public Integer getResult(String placeholder, Player player) {
						// Reads coins from the plugin instance rather than from PlayerData, so it
						// depends on kitBattle having been assigned in initialize().
						return kitBattle.getCoins(player);
					}
				}.setDefaultOutput(0));
		addPlaceholder("kitbattle_deaths", "KitBattle player deaths",
				new OnlinePlaceholderReplacer<Integer>(Integer.class) {

					@Override
					public Integer getResult(String placeholder, Player player) {
						PlayerData pData = main.kitbattleApi.getPlayerData(player);
						if (pData == null)
							return getDefaultOutput();
						return pData.getDeaths();
					}
				}.setDefaultOutput(0));
		addPlaceholder("kitbattle_kills", "KitBattle player kills",
				new OnlinePlaceholderReplacer<Integer>(Integer.class) {

					@Override
					public Integer getResult(String placeholder, Player player) {
						// Each call asks the API afresh, so values follow the player's current
						// data without any caching here.
						PlayerData pData = main.kitbattleApi.getPlayerData(player);
						if (pData == null)
							return getDefaultOutput();
						return pData.getKills();
					}
				}.setDefaultOutput(0));
		addPlaceholder("kitbattle_killstreak", "KitBattle player killstreak",
				new OnlinePlaceholderReplacer<Integer>(Integer.class) {

					@Override
					public Integer getResult(String placeholder, Player player) {
						PlayerData pData = main.kitbattleApi.getPlayerData(player);
						if (pData == null)
							return getDefaultOutput();
						return pData.getKillstreak();
					}
				}.setDefaultOutput(0));
		addPlaceholder("kitbattle_kitunlockers", "KitBattle player kit unlockers",
				new OnlinePlaceholderReplacer<Integer>(Integer.class) {

					@Override
					public Integer getResult(String placeholder, Player player) {
						PlayerData pData = main.kitbattleApi.getPlayerData(player);
						if (pData == null)
							return getDefaultOutput();
						return pData.getKitUnlockers();
					}
				}.setDefaultOutput(0));
		// Kit
		addPlaceholder("kitbattle_kit_price", "KitBattle player kit price",
				new OnlinePlaceholderReplacer<Integer>(Integer.class) {

					@Override
					public Integer getResult(String placeholder, Player player) {
						PlayerData pData = main.kitbattleApi.getPlayerData(player);
						if (pData == null)
							return getDefaultOutput();
						// A player who has data but no kit gets the literal 0, which equals the
						// default output set for this replacer.
						if (pData.getKit() == null)
							return 0;
						return pData.getKit().getPrice();
					}
				}.setDefaultOutput(0));
		addPlaceholder("kitbattle_kit_name", "KitBattle player kit name",
				new OnlinePlaceholderReplacer<String>(String.class) {

					@Override
					public String getResult(String placeholder, Player player) {
						PlayerData pData = main.kitbattleApi.getPlayerData(player);
						if (pData == null)
							return getDefaultOutput();
						// The kit name has two null layers: missing PlayerData and a missing kit
						// both give the empty default.
						if (pData.getKit() == null)
							return getDefaultOutput();
						return pData.getKit().getName();
					}
				}.setDefaultOutput(""));
		addPlaceholder("kitbattle_kit_isenabled", "KitBattle player is enabled",
				new OnlinePlaceholderReplacer<Boolean>(Boolean.class) {

					@Override
					public Boolean getResult(String placeholder, Player player) {
						PlayerData pData = main.kitbattleApi.getPlayerData(player);
						if (pData == null)
							return getDefaultOutput();
						// With no kit the flag reads false, so a false result cannot tell a
						// disabled kit from no kit at all.
						if (pData.getKit() == null)
							return getDefaultOutput();
						return pData.getKit().isEnabled();
					}
				}.setDefaultOutput(false));

		// Rank
		addPlaceholder("kitbattle_rank_name", "KitBattle player rank name",
				new OnlinePlaceholderReplacer<String>(String.class) {

					@Override
					public String getResult(String placeholder, Player player) {
						PlayerData pData = main.kitbattleApi.getPlayerData(player);
						if (pData == null)
							return getDefaultOutput();
						// Rank placeholders also guard the rank object itself, returning "" or 0
						// when PlayerData has no current rank.
						if (pData.getRank() == null)
							return getDefaultOutput();
						return pData.getRank().getName();
					}
				}.setDefaultOutput(""));
		addPlaceholder("kitbattle_rank_requiredexp", "KitBattle player rank required exp",
				new OnlinePlaceholderReplacer<Integer>(Integer.class) {

					@Override
					public Integer getResult(String placeholder, Player player) {
						PlayerData pData = main.kitbattleApi.getPlayerData(player);
						if (pData == null)
							return getDefaultOutput();
						if (pData.getRank() == null)
							return getDefaultOutput();
						return pData.getRank().getRequiredExp();
					}
				}.setDefaultOutput(0));

		// Next rank
		addPlaceholder("kitbattle_nextrank_requiredexp", "KitBattle player nextrank required exp",
				new OnlinePlaceholderReplacer<Integer>(Integer.class) {

					@Override
					public Integer getResult(String placeholder, Player player) {
						PlayerData pData = main.kitbattleApi.getPlayerData(player);
						if (pData == null)
							return getDefaultOutput();
						// When PlayerData reports no next rank, this yields the default 0 instead
						// of dereferencing null.
						if (pData.getNextRank() == null)
							return getDefaultOutput();
						return pData.getNextRank().getRequiredExp();
					}
				}.setDefaultOutput(0));
		addPlaceholder("kitbattle_nextrank_name", "KitBattle player next rank name",
				new OnlinePlaceholderReplacer<String>(String.class) {

					@Override
					public String getResult(String placeholder, Player player) {
						PlayerData pData = main.kitbattleApi.getPlayerData(player);
						if (pData == null)
							return getDefaultOutput();
						if (pData.getNextRank() == null)
							return getDefaultOutput();
						return pData.getNextRank().getName();
					}
				}.setDefaultOutput(""));

		// Registration happens only after all thirteen placeholders are added, so the full set is
		// in place when this object is handed over.
		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {
		// Looks up the running KitBattle plugin by name and casts it to its main class, giving the
		// coins placeholder its reference.
		kitBattle = (main) Bukkit.getPluginManager().getPlugin("KitBattle");
	}

}
