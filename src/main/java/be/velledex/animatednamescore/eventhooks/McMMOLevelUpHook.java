/*
 * Turns mcMMO player level-up events into per-player placeholder values that stay available for a
 * limited time. The constructor describes the hook, adds an "onscreen-time" config entry and
 * registers one replacer per value. Each replacer reads from the per-player containers in
 * getPlaceholders(). onLevelUp fills a fresh container from the event and the player's mcMMO data,
 * enables the event for players not yet tracked, and stamps the time in players. start() reads the
 * display time and schedules one repeating asynchronous pass that drops expired or offline players
 * from both maps, calling disableEvent on expiry.
 */
package be.velledex.animatednamescore.eventhooks;

import be.velledex.animatednamescore.placeholders.OnlinePlaceholderReplacer;
import be.velledex.animatednamescore.placeholders.PlaceholderManager;

import com.gmail.nossr50.datatypes.player.McMMOPlayer;
import com.gmail.nossr50.events.experience.McMMOPlayerLevelUpEvent;
import com.gmail.nossr50.util.player.UserManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.Plugin;

/**
 * getPlaceholders(), enableEvent, disableEvent, registerHook and the config helpers called
 * unqualified below are inherited through BaseEventHook, so the per-player container map is shared
 * with the base class.
 */
public class McMMOLevelUpHook extends BaseEventHook {
	public McMMOLevelUpHook(Plugin plugin) {
		super(plugin, "mcmmo-levelup", 1); // Establish event hook
		setName("mcMMO Level up event");
		// Ties the hook to the mcMMO plugin, whose event and UserManager classes this class
		// imports directly.
		addCondition(EventCondition.PLUGIN, "mcMMO");
		setDescription("McMMO Skills plugin player level up");
		setUrl("https://www.spigotmc.org/resources/mcmmo.2445/");
		setWhen("the player levels up");
		setWho("the player that levels up");

		generateConfig();
		getConfigTemplate()
				.addComment(" The time to display the " + getActionName() + " on the screen (in millseconds)");
		// Default of 5000 milliseconds that start() later reads back with
		// getConfig().getLong("onscreen-time"); it replaces the 10L field default.
		getConfigTemplate().addEntry("onscreen-time", 5000);

		// Register some placeholders
		if (PlaceholderManager.getInstance() != null) {
			// Placeholders are only registered when a PlaceholderManager instance exists; the hook
			// itself is still registered at the end either way.
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_levelsgained", getName() + " levels gained",
					new OnlinePlaceholderReplacer(Integer.class) {
						// Every replacer below follows this lookup: no container for the player
						// gives the type's default, a container without the key also gives the
						// default, and otherwise the stored object is cast. onLevelUp stores
						// values under the same getShortName() + suffix names used at
						// registration, so a key matching that name finds the value.
						public Integer getLevelsGained(String configKey, Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer cnt = getPlaceholders().get(player);
								if (cnt.getPlaceholders().containsKey(configKey)) {
									return (Integer) cnt.getPlaceholders().get(configKey);
								}
							} else
								return 0;
							return 0;
						}

						@Override
						public Object getResult(String key, Player player) {
							// getResult is the entry point the placeholder system calls; it only
							// forwards to the typed getter.
							return getLevelsGained(key, player);
						}
					});
			// Filled from event.getSkillLevel() on every non-cancelled level-up, unlike
			// "_skill_level" further down, which needs mcMMO player data.
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_skilllevel", getName() + " skill level",
					new OnlinePlaceholderReplacer(Integer.class) {
						public Integer getSkillLevelEvent(String configKey, Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer cnt = getPlaceholders().get(player);
								if (cnt.getPlaceholders().containsKey(configKey)) {
									return (Integer) cnt.getPlaceholders().get(configKey);
								}
							} else
								return 0;
							return 0;
						}

						@Override
						public Object getResult(String key, Player player) {
							return getSkillLevelEvent(key, player);
						}
					});
			// Only present when the event carries a skill; otherwise the replacer falls through to
			// 0.
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_skill_maxlevel",
					getName() + " skill max level", new OnlinePlaceholderReplacer(Integer.class) {
						public Integer getSkillMaxLevel(String configKey, Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer cnt = getPlaceholders().get(player);
								if (cnt.getPlaceholders().containsKey(configKey)) {
									return (Integer) cnt.getPlaceholders().get(configKey);
								}
							} else
								return 0;
							return 0;
						}

						@Override
						public Object getResult(String key, Player player) {
							return getSkillMaxLevel(key, player);
						}
					});
			// Filled from the skill's getXpModifier() and cast back to Integer on read.
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_skill_xpmodifier",
					getName() + " skill XP modifier", new OnlinePlaceholderReplacer(Integer.class) {
						public Integer getSkillXpModifier(String configKey, Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer cnt = getPlaceholders().get(player);
								if (cnt.getPlaceholders().containsKey(configKey)) {
									return (Integer) cnt.getPlaceholders().get(configKey);
								}
							} else
								return 0;
							return 0;
						}

						@Override
						public Object getResult(String key, Player player) {
							return getSkillXpModifier(key, player);
						}
					});
			// String placeholders default to the empty string instead of 0 when the player or key
			// is absent.
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_skill_name",
					getName() + " skill name", new OnlinePlaceholderReplacer(String.class) {
						public String getSkillName(String configKey, Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer cnt = getPlaceholders().get(player);
								if (cnt.getPlaceholders().containsKey(configKey)) {
									return (String) cnt.getPlaceholders().get(configKey);
								}
							} else
								return "";
							return "";
						}

						@Override
						public Object getResult(String key, Player player) {
							return getSkillName(key, player);
						}
					});
			// Can be absent even when the event has a skill, because onLevelUp drops any exception
			// from getDoubleDropsDisabled(); the replacer then answers false.
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_skill_doubledropsdisabled",
					getName() + " skill double drops disabled", new OnlinePlaceholderReplacer(Boolean.class) {
						public Boolean isDoubleDropsDisabled(String configKey, Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer cnt = getPlaceholders().get(player);
								if (cnt.getPlaceholders().containsKey(configKey)) {
									return (Boolean) cnt.getPlaceholders().get(configKey);
								}
							} else
								return false;
							return false;
						}

						@Override
						public Object getResult(String key, Player player) {
							return isDoubleDropsDisabled(key, player);
						}
					});
			// Boolean placeholders answer false both for untracked players and for missing keys,
			// so false here cannot be told apart from "no level-up recorded".
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_skill_hardcorestatlossenabled",
					getName() + " skill hardcore stats loss enabled",
					new OnlinePlaceholderReplacer(Boolean.class) {
						public Boolean isHardcoreStatLossEnabled(String configKey, Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer cnt = getPlaceholders().get(player);
								if (cnt.getPlaceholders().containsKey(configKey)) {
									return (Boolean) cnt.getPlaceholders().get(configKey);
								}
							} else
								return false;
							return false;
						}

						@Override
						public Object getResult(String key, Player player) {
							return isHardcoreStatLossEnabled(key, player);
						}
					});
			// Filled from the skill's getHardcoreVampirismEnabled() when the event carries a
			// skill.
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_skill_hardcorevampirismenabled",
					getName() + " skill hardcore vampirism enabled",
					new OnlinePlaceholderReplacer(Boolean.class) {
						public Boolean isHardcoreVampirismEnabled(String configKey, Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer cnt = getPlaceholders().get(player);
								if (cnt.getPlaceholders().containsKey(configKey)) {
									return (Boolean) cnt.getPlaceholders().get(configKey);
								}
							} else
								return false;
							return false;
						}

						@Override
						public Object getResult(String key, Player player) {
							return isHardcoreVampirismEnabled(key, player);
						}
					});

			// Filled from the skill's getPVEEnabled() when the event carries a skill.
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_skill_pveenabled",
					getName() + " skill PVE enabled", new OnlinePlaceholderReplacer(Boolean.class) {
						public Boolean isPveEnabled(String configKey, Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer cnt = getPlaceholders().get(player);
								if (cnt.getPlaceholders().containsKey(configKey)) {
									return (Boolean) cnt.getPlaceholders().get(configKey);
								}
							} else
								return false;
							return false;
						}

						@Override
						public Object getResult(String key, Player player) {
							return isPveEnabled(key, player);
						}
					});
			// Filled from the skill's getPVPEnabled() when the event carries a skill.
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_skill_pvpenabled",
					getName() + " skill PVP enabled", new OnlinePlaceholderReplacer(Boolean.class) {
						public Boolean getSkillPvpEnabled(String configKey, Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer cnt = getPlaceholders().get(player);
								if (cnt.getPlaceholders().containsKey(configKey)) {
									return (Boolean) cnt.getPlaceholders().get(configKey);
								}
							} else
								return false;
							return false;
						}

						@Override
						public Object getResult(String key, Player player) {
							return getSkillPvpEnabled(key, player);
						}
					});
			// Filled from the skill's isChildSkill() when the event carries a skill.
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_skill_ischildskill",
					getName() + " skill is child skill", new OnlinePlaceholderReplacer(Boolean.class) {
						public Boolean isChildSkill(String configKey, Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer cnt = getPlaceholders().get(player);
								if (cnt.getPlaceholders().containsKey(configKey)) {
									return (Boolean) cnt.getPlaceholders().get(configKey);
								}
							} else
								return false;
							return false;
						}

						@Override
						public Object getResult(String key, Player player) {
							return isChildSkill(key, player);
						}
					});

			/* --------------- Abilities */
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_skill_ability_abilityon",
					getName() + " skill ability ability on message", new OnlinePlaceholderReplacer(String.class) {
						// The ability placeholders are only stored when the skill has a non-null
						// ability, so skills without one yield "" or 0 here.
						public String getAbilityOn(String configKey, Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer cnt = getPlaceholders().get(player);
								if (cnt.getPlaceholders().containsKey(configKey)) {
									return (String) cnt.getPlaceholders().get(configKey);
								}
							} else
								return "";
							return "";
						}

						@Override
						public Object getResult(String key, Player player) {
							return getAbilityOn(key, player);
						}
					});
			// Filled from the ability's getAbilityOff() when the skill has an ability.
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_skill_ability_abilityoff",
					getName() + " skill ability ability off message", new OnlinePlaceholderReplacer(String.class) {
						public String getAbilityOff(String configKey, Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer cnt = getPlaceholders().get(player);
								if (cnt.getPlaceholders().containsKey(configKey)) {
									return (String) cnt.getPlaceholders().get(configKey);
								}
							} else
								return "";
							return "";
						}

						@Override
						public Object getResult(String key, Player player) {
							return getAbilityOff(key, player);
						}
					});
			// Filled from the ability's getAbilityRefresh() when the skill has an ability.
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_skill_ability_abilityrefresh",
					getName() + " skill ability ability refresh message",
					new OnlinePlaceholderReplacer(String.class) {
						public String getAbilityRefresh(String configKey, Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer cnt = getPlaceholders().get(player);
								if (cnt.getPlaceholders().containsKey(configKey)) {
									return (String) cnt.getPlaceholders().get(configKey);
								}
							} else
								return "";
							return "";
						}

						@Override
						public Object getResult(String key, Player player) {
							return getAbilityRefresh(key, player);
						}
					});
			// Filled from the ability's getName() when the skill has an ability.
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_skill_ability_name",
					getName() + " skill ability name", new OnlinePlaceholderReplacer(String.class) {
						public String getAbilityName(String configKey, Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer cnt = getPlaceholders().get(player);
								if (cnt.getPlaceholders().containsKey(configKey)) {
									return (String) cnt.getPlaceholders().get(configKey);
								}
							} else
								return "";
							return "";
						}

						@Override
						public Object getResult(String key, Player player) {
							return getAbilityName(key, player);
						}
					});
			// Filled from the ability's getCooldown() and read back as Integer.
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_skill_ability_cooldown",
					getName() + " skill ability cooldown", new OnlinePlaceholderReplacer(Integer.class) {
						public Integer getAbilityCooldown(String configKey, Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer cnt = getPlaceholders().get(player);
								if (cnt.getPlaceholders().containsKey(configKey)) {
									return (Integer) cnt.getPlaceholders().get(configKey);
								}
							} else
								return 0;
							return 0;
						}

						@Override
						public Object getResult(String key, Player player) {
							return getAbilityCooldown(key, player);
						}
					});
			// Filled from the ability's getMaxLength() and read back as Integer.
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_skill_ability_maxlength",
					getName() + " skill ability max length", new OnlinePlaceholderReplacer(Integer.class) {
						public Integer getAbilityMaxLength(String configKey, Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer cnt = getPlaceholders().get(player);
								if (cnt.getPlaceholders().containsKey(configKey)) {
									return (Integer) cnt.getPlaceholders().get(configKey);
								}
							} else
								return 0;
							return 0;
						}

						@Override
						public Object getResult(String key, Player player) {
							return getAbilityMaxLength(key, player);
						}
					});

			// Taken from the McMMOPlayer rather than the event, and only when UserManager reports
			// player data for this player; otherwise 0.
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_skill_level",
					getName() + " skill level", new OnlinePlaceholderReplacer(Integer.class) {
						public Integer getSkillLevel(String configKey, Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer cnt = getPlaceholders().get(player);
								if (cnt.getPlaceholders().containsKey(configKey)) {
									return (Integer) cnt.getPlaceholders().get(configKey);
								}
							} else
								return 0;
							return 0;
						}

						@Override
						public Object getResult(String key, Player player) {
							return getSkillLevel(key, player);
						}
					});
			// Filled from the McMMOPlayer's getSkillXpLevel() under the same player-data condition
			// as "_skill_level".
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_skill_xplevel",
					getName() + " skill xp level", new OnlinePlaceholderReplacer(Integer.class) {
						public Integer getSkillXpLevel(String configKey, Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer cnt = getPlaceholders().get(player);
								if (cnt.getPlaceholders().containsKey(configKey)) {
									return (Integer) cnt.getPlaceholders().get(configKey);
								}
							} else
								return 0;
							return 0;
						}

						@Override
						public Object getResult(String key, Player player) {
							return getSkillXpLevel(key, player);
						}
					});
			// Filled from the McMMOPlayer's getXpToLevel() under the same player-data condition.
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_skill_xptolevel",
					getName() + " skill xp to level", new OnlinePlaceholderReplacer(Integer.class) {
						public Integer getSkillXpToLevel(String configKey, Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer cnt = getPlaceholders().get(player);
								if (cnt.getPlaceholders().containsKey(configKey)) {
									return (Integer) cnt.getPlaceholders().get(configKey);
								}
							} else
								return 0;
							return 0;
						}

						@Override
						public Object getResult(String key, Player player) {
							return getSkillXpToLevel(key, player);
						}
					});
			// The raw XP value is read back as a Float with default 0f, matching
			// getSkillXpLevelRaw in onLevelUp.
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_skill_xplevel_raw",
					getName() + " skill XP level raw", new OnlinePlaceholderReplacer(Float.class) {
						public Float getSkillXpLevelRaw(String configKey, Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer cnt = getPlaceholders().get(player);
								if (cnt.getPlaceholders().containsKey(configKey)) {
									return (Float) cnt.getPlaceholders().get(configKey);
								}
							} else
								return 0f;
							return 0f;
						}

						@Override
						public Object getResult(String key, Player player) {
							return getSkillXpLevelRaw(key, player);
						}
					});
			// Holds the enum constant name of the XP gain reason; absent, and so "", when the
			// event reported no reason.
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_xpgainreason",
					getName() + " XP gain reason", new OnlinePlaceholderReplacer(String.class) {
						public String getXpGainReason(String key, Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer cnt = getPlaceholders().get(player);
								if (cnt.getPlaceholders().containsKey(key)) {
									return (String) cnt.getPlaceholders().get(key);
								}
							} else
								return "";
							return "";
						}

						@Override
						public Object getResult(String key, Player player) {
							return getXpGainReason(key, player);
						}
					});
		}
		// Registration comes last, after the config template and every placeholder are set up.
		registerHook(this);
	}

	@EventHandler
	public void onLevelUp(McMMOPlayerLevelUpEvent event) {
		// Cancelled level-ups leave the previous container and timestamp untouched, so no display
		// is started or extended.
		if (event.isCancelled())
			return;
		Player player = event.getPlayer();

		// A new container is built per event, so values from an earlier level-up never leak into
		// this one; keys not set below stay absent and read as defaults.
		EventPlaceholderContainer cnt = new EventPlaceholderContainer();
		cnt.addStaticPlaceholder(getShortName() + "_levelsgained", event.getLevelsGained());
		cnt.addStaticPlaceholder(getShortName() + "_skilllevel", event.getSkillLevel());
		// Guarded because name() is called on the reason; a null reason simply leaves the key
		// unset.
		if (event.getXpGainReason() != null) {
			cnt.addStaticPlaceholder(getShortName() + "_xpgainreason", event.getXpGainReason().name());
		}
		if (event.getSkill() != null) {
			// The four player-data values need mcMMO's loaded profile; without it they are skipped
			// while the skill-wide values below are still stored.
			if (UserManager.hasPlayerDataKey(player)) {
				McMMOPlayer mcPlayer = UserManager.getPlayer(player);
				cnt.addStaticPlaceholder(getShortName() + "_skill_level", mcPlayer.getSkillLevel(event.getSkill()));
				cnt.addStaticPlaceholder(getShortName() + "_skill_xplevel",
						mcPlayer.getSkillXpLevel(event.getSkill()));
				cnt.addStaticPlaceholder(getShortName() + "_skill_xptolevel",
						mcPlayer.getXpToLevel(event.getSkill()));
				cnt.addStaticPlaceholder(getShortName() + "_skill_xplevel_raw",
						mcPlayer.getSkillXpLevelRaw(event.getSkill()));
			}

			cnt.addStaticPlaceholder(getShortName() + "_skill_maxlevel", event.getSkill().getMaxLevel());
			cnt.addStaticPlaceholder(getShortName() + "_skill_xpmodifier", event.getSkill().getXpModifier());
			cnt.addStaticPlaceholder(getShortName() + "_skill_name", event.getSkill().getName());
			// An exception from this getter is swallowed so the remaining skill and ability values
			// are still stored; only this one key goes missing.
			try {
				cnt.addStaticPlaceholder(getShortName() + "_skill_doubledropsdisabled",
						event.getSkill().getDoubleDropsDisabled());
			} catch (Exception ex) {

			}
			cnt.addStaticPlaceholder(getShortName() + "_skill_hardcorestatlossenabled",
					event.getSkill().getHardcoreStatLossEnabled());
			cnt.addStaticPlaceholder(getShortName() + "_skill_hardcorevampirismenabled",
					event.getSkill().getHardcoreVampirismEnabled());
			cnt.addStaticPlaceholder(getShortName() + "_skill_pveenabled", event.getSkill().getPVEEnabled());
			cnt.addStaticPlaceholder(getShortName() + "_skill_pvpenabled", event.getSkill().getPVPEnabled());
			cnt.addStaticPlaceholder(getShortName() + "_skill_ischildskill", event.getSkill().isChildSkill());
			// Ability values are read through getAbility() repeatedly, so this null check protects
			// all six calls below.
			if (event.getSkill().getAbility() != null) {
				cnt.addStaticPlaceholder(getShortName() + "_skill_ability_abilityon",
						event.getSkill().getAbility().getAbilityOn());
				cnt.addStaticPlaceholder(getShortName() + "_skill_ability_abilityoff",
						event.getSkill().getAbility().getAbilityOff());
				cnt.addStaticPlaceholder(getShortName() + "_skill_ability_abilityrefresh",
						event.getSkill().getAbility().getAbilityRefresh());
				cnt.addStaticPlaceholder(getShortName() + "_skill_ability_cooldown",
						event.getSkill().getAbility().getCooldown());
				cnt.addStaticPlaceholder(getShortName() + "_skill_ability_maxlength",
						event.getSkill().getAbility().getMaxLength());
				cnt.addStaticPlaceholder(getShortName() + "_skill_ability_name",
						event.getSkill().getAbility().getName());
			}
		}

		// Replaces any earlier container for this player, so a second level-up within the display
		// time shows the newest values.
		getPlaceholders().put(player, cnt);

		// enableEvent runs only when the player is not already tracked; a repeat level-up during
		// display just refreshes the data and timestamp.
		if (!players.containsKey(player)) {
			enableEvent(player);
		}

		// Restarts the display window from now; for example a first level-up at 1000 ms and
		// another at 4000 ms with a 5000 ms window keep the player until after 9000 ms.
		players.put(player, System.currentTimeMillis());
	}

	/**
	 * Player to time of latest level-up in milliseconds; written from the event handler and read
	 * and pruned by the asynchronous timer, hence the concurrent map.
	 */
	Map<Player, Long> players = new ConcurrentHashMap<Player, Long>();
	/**
	 * Task id of the scheduled timer, or -1 while none has been scheduled.
	 */
	int repeatingTask = -1;
	/**
	 * Display time in milliseconds; 10L only holds until start() loads the configured value.
	 */
	long onscreenTime = 10L;

	@Override
	public void start() {
		// Read on every start(), and the timer reads this field on each pass, so a later start()
		// changes the window of the already running timer without scheduling a new one.
		onscreenTime = getConfig().getLong("onscreen-time");

		// The scheduler is only set up while repeatingTask is still -1; it then holds the timer's
		// task id, so a second call to start() schedules no other timer.
		if (repeatingTask == -1) {
			// Every tick, drop players that went away or whose display time has run out
			repeatingTask = getPlugin().getServer().getScheduler().runTaskTimerAsynchronously(getPlugin(),
					new Runnable() {
						@Override
						public void run() {
							try {
								// Iterates a snapshot so entries can be removed from players
								// during the loop; level-ups recorded while a pass runs are judged
								// on a later pass.
								Map<Player, Long> playersCopy = new HashMap<Player, Long>(players);
								Long currentTime = System.currentTimeMillis();
								for (Player player : playersCopy.keySet()) {
									// Null or offline players are removed from both maps without
									// calling disableEvent.
									if (player == null) {
										players.remove(player);
										if (getPlaceholders().containsKey(player)) {
											getPlaceholders().remove(player);
										}
										continue;
									}
									// An offline player's entries are cleared at once, whatever
									// time remains in the window.
									if (!player.isOnline()) {
										players.remove(player);
										if (getPlaceholders().containsKey(player)) {
											getPlaceholders().remove(player);
										}
										continue;
									}
									Long time = playersCopy.get(player);
									// Strictly greater than: with a 5000 ms window and a level-up
									// at 1000, a pass at 6000 keeps the player and one at 6001
									// ends the display.
									if (currentTime - time > onscreenTime) {
										// Stop event
										disableEvent(player);
										players.remove(player);
										if (getPlaceholders().containsKey(player)) {
											getPlaceholders().remove(player);
										}
									}
								}
							} catch (Exception ex) {
								// Any exception ends only the current pass after being printed;
								// the next tick runs a fresh pass.
								ex.printStackTrace();
							}
						}
					}, 1, 1).getTaskId();
		}
	}
}
