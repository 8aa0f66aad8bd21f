/*
 * Turns mcMMO skill level-down events into placeholders that show for a limited time. The
 * constructor sets the hook's metadata and an onscreen-time config entry and registers the
 * listener. When a PlaceholderManager exists, it also registers one replacer per placeholder name.
 * Each level-down builds an EventPlaceholderContainer of event, skill, ability and player-data
 * values and stores it per player in getPlaceholders(), which every replacer reads from. The
 * players map records when each player's values were last refreshed. The asynchronous per-tick
 * task started by start() disables the event and drops the stored values once that time is older
 * than onscreen-time, or drops them at once if the player is offline.
 */
package be.velledex.animatednamescore.eventhooks;

import be.velledex.animatednamescore.placeholders.OnlinePlaceholderReplacer;
import be.velledex.animatednamescore.placeholders.PlaceholderManager;

import com.gmail.nossr50.datatypes.player.McMMOPlayer;
import com.gmail.nossr50.events.experience.McMMOPlayerLevelDownEvent;
import com.gmail.nossr50.util.player.UserManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.Plugin;

public class McMMOLevelDownHook extends BaseEventHook {

	/**
	 * Sets up metadata, config and placeholders in a fixed order: generateConfig() runs before the
	 * onscreen-time comment and entry are added to the template. registerHook(this) is called
	 * before the placeholder block, so it runs whether or not a PlaceholderManager is available.
	 */
	public McMMOLevelDownHook(Plugin plugin) {
		super(plugin, "mcmmo-leveldown", 1);
		setName("mcMMO Level down event");
		addCondition(EventCondition.PLUGIN, "mcMMO");
		setDescription("McMMO Skills plugin player level down");
		setUrl("https://www.spigotmc.org/resources/mcmmo.2445/");
		setWhen("the player levels down");
		setWho("the player that levels down");

		generateConfig();
		getConfigTemplate().addComment(
				" The time to display the " + getActionName()
						+ " on the screen (in millseconds)");
		// Default of 5 * 1000 = 5000 milliseconds; start() reads this value into onscreenTime,
		// which the timer compares with the time elapsed since a player's last level-down.
		getConfigTemplate().addEntry("onscreen-time", 5 * 1000);

		// Register event
		registerHook(this);
		// Placeholders are registered only when the manager singleton exists; otherwise
		// onLevelDown still records containers, but none of the replacers below are created.
		if (PlaceholderManager.getInstance() != null) {
			// Every replacer below follows one pattern: find the player's
			// EventPlaceholderContainer in the shared getPlaceholders() map and return the value
			// stored under the requested key, cast to the declared type. If the player has no
			// container or the last event never set the key, it falls back to a type-specific
			// default (0, empty string, false or 0.0f).
			PlaceholderManager.getInstance().addPlaceholder(
					getShortName() + "_levelslost",
					getName() + " levels lost",
					new OnlinePlaceholderReplacer(Integer.class) {

						public Integer getPlaceholderValue(String key,
								Player player) {
							// A player is absent here if they never leveled down, or if the timer
							// in start() removed their container after expiry or logout; in either
							// case the default 0 is returned.
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer container = getPlaceholders()
										.get(player);
								// The container can exist without this key, because onLevelDown
								// sets several keys only under conditions.
								if (container.getPlaceholders()
										.containsKey(key))
									return (Integer) container
											.getPlaceholders().get(key);
							}
							return 0;
						}

						// getResult only delegates, so the typed getter decides both the value and
						// the default.
						@Override
						public Object getResult(String key, Player player) {
							return getPlaceholderValue(key, player);
						}
					});
			// Filled from the event's own getSkillLevel(), unlike _skill_level further below,
			// which comes from the player's loaded mcMMO data.
			PlaceholderManager.getInstance().addPlaceholder(
					getShortName() + "_skilllevel",
					getName() + " skill level",
					new OnlinePlaceholderReplacer(Integer.class) {

						public Integer getPlaceholderValue(String key,
								Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer container = getPlaceholders()
										.get(player);
								if (container.getPlaceholders()
										.containsKey(key))
									return (Integer) container
											.getPlaceholders().get(key);
							}
							return 0;
						}

						@Override
						public Object getResult(String key, Player player) {
							return getPlaceholderValue(key, player);
						}
					});
			// Skill values such as max level, XP modifier and the flags that follow are set
			// whenever the event has a non-null skill, whether or not the player's mcMMO data is
			// loaded.
			PlaceholderManager.getInstance().addPlaceholder(
					getShortName() + "_skill_maxlevel",
					getName() + " skill max level",
					new OnlinePlaceholderReplacer(Integer.class) {

						public Integer getPlaceholderValue(String key,
								Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer container = getPlaceholders()
										.get(player);
								if (container.getPlaceholders()
										.containsKey(key))
									return (Integer) container
											.getPlaceholders().get(key);
							}
							return 0;
						}

						@Override
						public Object getResult(String key, Player player) {
							return getPlaceholderValue(key, player);
						}
					});
			PlaceholderManager.getInstance().addPlaceholder(
					getShortName() + "_skill_xpmodifier",
					getName() + " skill XP modifier",
					new OnlinePlaceholderReplacer(Integer.class) {

						public Integer getPlaceholderValue(String key,
								Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer container = getPlaceholders()
										.get(player);
								if (container.getPlaceholders()
										.containsKey(key))
									return (Integer) container
											.getPlaceholders().get(key);
							}
							return 0;
						}

						@Override
						public Object getResult(String key, Player player) {
							return getPlaceholderValue(key, player);
						}
					});
			PlaceholderManager.getInstance().addPlaceholder(
					getShortName() + "_skill_name",
					getName() + " skill name",
					new OnlinePlaceholderReplacer(String.class) {

						public String getPlaceholderValue(String key,
								Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer container = getPlaceholders()
										.get(player);
								if (container.getPlaceholders()
										.containsKey(key))
									return (String) container
											.getPlaceholders().get(key);
							}
							return "";
						}

						@Override
						public Object getResult(String key, Player player) {
							return getPlaceholderValue(key, player);
						}
					});
			// If getDoubleDropsDisabled() throws in onLevelDown, this key is never stored and the
			// replacer returns false.
			PlaceholderManager.getInstance().addPlaceholder(
					getShortName() + "_skill_doubledropsdisabled",
					getName() + " skill double drops disabled",
					new OnlinePlaceholderReplacer(Boolean.class) {

						public Boolean getPlaceholderValue(String key,
								Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer container = getPlaceholders()
										.get(player);
								if (container.getPlaceholders()
										.containsKey(key))
									return (Boolean) container
											.getPlaceholders().get(key);
							}
							return false;
						}

						@Override
						public Object getResult(String key, Player player) {
							return getPlaceholderValue(key, player);
						}
					});
			PlaceholderManager.getInstance().addPlaceholder(
					getShortName() + "_skill_hardcorestatlossenabled",
					getName() + " skill hardcore stats loss enabled",
					new OnlinePlaceholderReplacer(Boolean.class) {

						public Boolean getPlaceholderValue(String key,
								Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer container = getPlaceholders()
										.get(player);
								if (container.getPlaceholders()
										.containsKey(key))
									return (Boolean) container
											.getPlaceholders().get(key);
							}
							return false;
						}

						@Override
						public Object getResult(String key, Player player) {
							return getPlaceholderValue(key, player);
						}
					});
			PlaceholderManager.getInstance().addPlaceholder(
					getShortName() + "_skill_hardcorevampirismenabled",
					getName() + " skill hardcore vampirism enabled",
					new OnlinePlaceholderReplacer(Boolean.class) {

						public Boolean getPlaceholderValue(String key,
								Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer container = getPlaceholders()
										.get(player);
								if (container.getPlaceholders()
										.containsKey(key))
									return (Boolean) container
											.getPlaceholders().get(key);
							}
							return false;
						}

						@Override
						public Object getResult(String key, Player player) {
							return getPlaceholderValue(key, player);
						}
					});
			PlaceholderManager.getInstance().addPlaceholder(
					getShortName() + "_skill_pveenabled",
					getName() + " skill PVE enabled",
					new OnlinePlaceholderReplacer(Boolean.class) {

						public Boolean getPlaceholderValue(String key,
								Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer container = getPlaceholders()
										.get(player);
								if (container.getPlaceholders()
										.containsKey(key))
									return (Boolean) container
											.getPlaceholders().get(key);
							}
							return false;
						}

						@Override
						public Object getResult(String key, Player player) {
							return getPlaceholderValue(key, player);
						}
					});
			PlaceholderManager.getInstance().addPlaceholder(
					getShortName() + "_skill_pvpenabled",
					getName() + " skill PVP enabled",
					new OnlinePlaceholderReplacer(Boolean.class) {

						public Boolean getPlaceholderValue(String key,
								Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer container = getPlaceholders()
										.get(player);
								if (container.getPlaceholders()
										.containsKey(key))
									return (Boolean) container
											.getPlaceholders().get(key);
							}
							return false;
						}

						@Override
						public Object getResult(String key, Player player) {
							return getPlaceholderValue(key, player);
						}
					});
			PlaceholderManager.getInstance().addPlaceholder(
					getShortName() + "_skill_ischildskill",
					getName() + " skill is child skill",
					new OnlinePlaceholderReplacer(Boolean.class) {

						public Boolean getPlaceholderValue(String key,
								Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer container = getPlaceholders()
										.get(player);
								if (container.getPlaceholders()
										.containsKey(key))
									return (Boolean) container
											.getPlaceholders().get(key);
							}
							return false;
						}

						@Override
						public Object getResult(String key, Player player) {
							return getPlaceholderValue(key, player);
						}
					});
			// The ability placeholders keep their empty or zero defaults for skills whose
			// getAbility() is null, because onLevelDown stores them only inside that null check.
			PlaceholderManager.getInstance().addPlaceholder(
					getShortName() + "_skill_ability_abilityon",
					getName() + " skill ability ability on message",
					new OnlinePlaceholderReplacer(String.class) {

						public String getPlaceholderValue(String key,
								Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer container = getPlaceholders()
										.get(player);
								if (container.getPlaceholders()
										.containsKey(key))
									return (String) container
											.getPlaceholders().get(key);
							}
							return "";
						}

						@Override
						public Object getResult(String key, Player player) {
							return getPlaceholderValue(key, player);
						}
					});
			PlaceholderManager.getInstance().addPlaceholder(
					getShortName() + "_skill_ability_abilityoff",
					getName() + " skill ability ability off message",
					new OnlinePlaceholderReplacer(String.class) {

						public String getPlaceholderValue(String key,
								Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer container = getPlaceholders()
										.get(player);
								if (container.getPlaceholders()
										.containsKey(key))
									return (String) container
											.getPlaceholders().get(key);
							}
							return "";
						}

						@Override
						public Object getResult(String key, Player player) {
							return getPlaceholderValue(key, player);
						}
					});
			PlaceholderManager.getInstance().addPlaceholder(
					getShortName() + "_skill_ability_abilityrefresh",
					getName() + " skill ability ability refresh message",
					new OnlinePlaceholderReplacer(String.class) {

						public String getPlaceholderValue(String key,
								Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer container = getPlaceholders()
										.get(player);
								if (container.getPlaceholders()
										.containsKey(key))
									return (String) container
											.getPlaceholders().get(key);
							}
							return "";
						}

						@Override
						public Object getResult(String key, Player player) {
							return getPlaceholderValue(key, player);
						}
					});
			PlaceholderManager.getInstance().addPlaceholder(
					getShortName() + "_skill_ability_name",
					getName() + " skill ability name",
					new OnlinePlaceholderReplacer(String.class) {

						public String getPlaceholderValue(String key,
								Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer container = getPlaceholders()
										.get(player);
								if (container.getPlaceholders()
										.containsKey(key))
									return (String) container
											.getPlaceholders().get(key);
							}
							return "";
						}

						@Override
						public Object getResult(String key, Player player) {
							return getPlaceholderValue(key, player);
						}
					});
			PlaceholderManager.getInstance().addPlaceholder(
					getShortName() + "_skill_ability_cooldown",
					getName() + " skill ability cooldown",
					new OnlinePlaceholderReplacer(Integer.class) {

						public Integer getPlaceholderValue(String key,
								Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer container = getPlaceholders()
										.get(player);
								if (container.getPlaceholders()
										.containsKey(key))
									return (Integer) container
											.getPlaceholders().get(key);
							}
							return 0;
						}

						@Override
						public Object getResult(String key, Player player) {
							return getPlaceholderValue(key, player);
						}
					});
			PlaceholderManager.getInstance().addPlaceholder(
					getShortName() + "_skill_ability_maxlength",
					getName() + " skill ability max length",
					new OnlinePlaceholderReplacer(Integer.class) {

						public Integer getPlaceholderValue(String key,
								Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer container = getPlaceholders()
										.get(player);
								if (container.getPlaceholders()
										.containsKey(key))
									return (Integer) container
											.getPlaceholders().get(key);
							}
							return 0;
						}

						@Override
						public Object getResult(String key, Player player) {
							return getPlaceholderValue(key, player);
						}
					});
			// Set only when UserManager.hasPlayerDataKey(player) was true at the level-down.
			// Otherwise it reads 0, like the other player-data keys _skill_xplevel,
			// _skill_xptolevel and _skill_xplevel_raw.
			PlaceholderManager.getInstance().addPlaceholder(
					getShortName() + "_skill_level",
					getName() + " skill level",
					new OnlinePlaceholderReplacer(Integer.class) {

						public Integer getPlaceholderValue(String key,
								Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer container = getPlaceholders()
										.get(player);
								if (container.getPlaceholders()
										.containsKey(key))
									return (Integer) container
											.getPlaceholders().get(key);
							}
							return 0;
						}

						@Override
						public Object getResult(String key, Player player) {
							return getPlaceholderValue(key, player);
						}
					});
			PlaceholderManager.getInstance().addPlaceholder(
					getShortName() + "_skill_xplevel",
					getName() + " skill xp level",
					new OnlinePlaceholderReplacer(Integer.class) {

						public Integer getPlaceholderValue(String key,
								Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer container = getPlaceholders()
										.get(player);
								if (container.getPlaceholders()
										.containsKey(key))
									return (Integer) container
											.getPlaceholders().get(key);
							}
							return 0;
						}

						@Override
						public Object getResult(String key, Player player) {
							return getPlaceholderValue(key, player);
						}
					});
			PlaceholderManager.getInstance().addPlaceholder(
					getShortName() + "_skill_xptolevel",
					getName() + " skill xp to level",
					new OnlinePlaceholderReplacer(Integer.class) {

						public Integer getPlaceholderValue(String key,
								Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer container = getPlaceholders()
										.get(player);
								if (container.getPlaceholders()
										.containsKey(key))
									return (Integer) container
											.getPlaceholders().get(key);
							}
							return 0;
						}

						@Override
						public Object getResult(String key, Player player) {
							return getPlaceholderValue(key, player);
						}
					});
			// The cast below requires the stored value to be a Float; the default for a missing
			// player or key is 0.0f.
			PlaceholderManager.getInstance().addPlaceholder(
					getShortName() + "_skill_xplevel_raw",
					getName() + " skill XP level raw",
					new OnlinePlaceholderReplacer(Float.class) {

						public Float getPlaceholderValue(String key,
								Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer container = getPlaceholders()
										.get(player);
								if (container.getPlaceholders()
										.containsKey(key))
									return (Float) container
											.getPlaceholders().get(key);
							}
							return 0.0f;
						}

						@Override
						public Object getResult(String key, Player player) {
							return getPlaceholderValue(key, player);
						}
					});
			// onLevelDown stores the reason enum's name() here, so the value is a plain string,
			// and it stays empty when the event carried no reason.
			PlaceholderManager.getInstance().addPlaceholder(
					getShortName() + "_xpgainreason",
					getName() + " XP gain reason",
					new OnlinePlaceholderReplacer(String.class) {

						public String getPlaceholderValue(String key,
								Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer container = getPlaceholders()
										.get(player);
								if (container.getPlaceholders()
										.containsKey(key))
									return (String) container
											.getPlaceholders().get(key);
							}
							return "";
						}

						@Override
						public Object getResult(String key, Player player) {
							return getPlaceholderValue(key, player);
						}
					});
		}
	}

	/**
	 * Handles one level-down; cancelled events are ignored entirely, so they neither replace the
	 * player's previous values nor restart the display timer.
	 */
	@EventHandler
	public void onLevelDown(McMMOPlayerLevelDownEvent event) {
		if (event.isCancelled())
			return;
		Player player = event.getPlayer();
		// A fresh container per event means keys from an earlier level-down never carry over; any
		// key skipped this time falls back to its replacer default.
		EventPlaceholderContainer container = new EventPlaceholderContainer();
		container.addStaticPlaceholder(getShortName() + "_levelslost",
				event.getLevelsLost());
		container.addStaticPlaceholder(getShortName() + "_skilllevel",
				event.getSkillLevel());
		if (event.getXpGainReason() != null)
			container.addStaticPlaceholder(getShortName() + "_xpgainreason",
					event.getXpGainReason().name());
		// All skill-related values depend on a non-null skill; with a null skill, only levels
		// lost, skill level and XP gain reason are available.
		if (event.getSkill() != null) {
			// Checking hasPlayerDataKey first guards UserManager.getPlayer, so the four
			// player-data values are skipped for players whose mcMMO profile is not loaded.
			if (UserManager.hasPlayerDataKey(player)) {
				McMMOPlayer mcMMOPlayer = UserManager.getPlayer(player);
				container.addStaticPlaceholder(getShortName() + "_skill_level",
						mcMMOPlayer.getSkillLevel(event.getSkill()));
				container.addStaticPlaceholder(getShortName()
						+ "_skill_xplevel",
						mcMMOPlayer.getSkillXpLevel(event.getSkill()));
				container.addStaticPlaceholder(getShortName()
						+ "_skill_xptolevel",
						mcMMOPlayer.getXpToLevel(event.getSkill()));
				container.addStaticPlaceholder(getShortName()
						+ "_skill_xplevel_raw",
						mcMMOPlayer.getSkillXpLevelRaw(event.getSkill()));
			}

			container.addStaticPlaceholder(
					getShortName() + "_skill_maxlevel",
					event.getSkill().getMaxLevel());
			container.addStaticPlaceholder(
					getShortName() + "_skill_xpmodifier",
					event.getSkill().getXpModifier());
			container.addStaticPlaceholder(getShortName() + "_skill_name",
					event.getSkill().getName());
			// An exception while reading double drops is swallowed, so the remaining skill and
			// ability values are still recorded and the event is still enabled.
			try {
				container.addStaticPlaceholder(getShortName()
						+ "_skill_doubledropsdisabled", event.getSkill()
						.getDoubleDropsDisabled());
			} catch (Exception e) {
			}
			container.addStaticPlaceholder(getShortName()
					+ "_skill_hardcorestatlossenabled", event.getSkill()
					.getHardcoreStatLossEnabled());
			container.addStaticPlaceholder(getShortName()
					+ "_skill_hardcorevampirismenabled", event.getSkill()
					.getHardcoreVampirismEnabled());
			container.addStaticPlaceholder(getShortName()
					+ "_skill_pveenabled", event.getSkill().getPVEEnabled());
			container.addStaticPlaceholder(getShortName()
					+ "_skill_pvpenabled", event.getSkill().getPVPEnabled());
			container.addStaticPlaceholder(getShortName()
					+ "_skill_ischildskill", event.getSkill().isChildSkill());
			// Each ability value is read through getAbility(); this null check keeps skills
			// without an ability from throwing before the container is stored.
			if (event.getSkill().getAbility() != null) {
				container.addStaticPlaceholder(getShortName()
						+ "_skill_ability_abilityon", event.getSkill()
						.getAbility().getAbilityOn());
				container.addStaticPlaceholder(getShortName()
						+ "_skill_ability_abilityoff", event.getSkill()
						.getAbility().getAbilityOff());
				container.addStaticPlaceholder(getShortName()
						+ "_skill_ability_abilityrefresh", event.getSkill()
						.getAbility().getAbilityRefresh());
				container.addStaticPlaceholder(getShortName()
						+ "_skill_ability_cooldown", event.getSkill()
						.getAbility().getCooldown());
				container.addStaticPlaceholder(getShortName()
						+ "_skill_ability_maxlength", event.getSkill()
						.getAbility().getMaxLength());
				container.addStaticPlaceholder(getShortName()
						+ "_skill_ability_name", event.getSkill().getAbility()
						.getName());
			}
		}
		// Replaces any container from an earlier level-down, so the replacers always read the most
		// recent event's values.
		getPlaceholders().put(player, container);
		// Enable event
		if (!players.containsKey(player))
			enableEvent(player);
		// enableEvent runs only for the first level-down within a display window; later
		// level-downs while still on screen only refresh this timestamp. Example: with
		// onscreen-time 5000, level-downs at 0 ms and 3000 ms enable once and keep the display
		// until just after 8000 ms.
		players.put(player, System.currentTimeMillis());
	}

	/**
	 * Maps each player currently showing this event to the millisecond time of their latest
	 * level-down. It is a ConcurrentHashMap because the event handler writes it while the
	 * asynchronous timer from start() removes entries.
	 */
	Map<Player, Long> players = new ConcurrentHashMap<Player, Long>();
	/**
	 * Scheduler task id, where -1 means no timer has been started; start() checks it so repeated
	 * calls do not schedule a second timer.
	 */
	int repeatingTask = -1;
	/**
	 * Initial value of 10 ms, used until start() overwrites it from the onscreen-time config
	 * entry.
	 */
	long onscreenTime = 10;

	@Override
	public void start() {
		// Re-read on every start() call, even when the timer already exists, so the running task
		// picks up the new value through this shared field.
		onscreenTime = getConfig().getLong("onscreen-time");
		if (repeatingTask == -1) {
			// Scheduled asynchronously with a 1-tick delay and a 1-tick period, so expiry is
			// checked about every tick and a display can outlast onscreen-time by up to about one
			// tick.
			repeatingTask = getPlugin()
					.getServer()
					.getScheduler()
					.runTaskTimerAsynchronously(getPlugin(), new Runnable() {
						@Override
						public void run() {
							try {
								// Disable the event once its on screen time
								// has passed since it was last shown
								Map<Player, Long> playersCopy = new HashMap<Player, Long>(
										players);
								// The loop walks a snapshot copy, which lets entries be removed
								// from players during the pass. The current time is taken once, so
								// all players in this pass are measured against the same instant.
								Long now = System.currentTimeMillis();
								for (Player player : playersCopy.keySet()) {
									if (player == null) {
										players.remove(player);
										if (getPlaceholders().containsKey(
												player)) {
											getPlaceholders().remove(player);
										}
										continue;
									}
									// Offline players are dropped along with their stored values,
									// but disableEvent is not called for them, unlike the expiry
									// branch below.
									if (!player.isOnline()) {
										players.remove(player);
										if (getPlaceholders().containsKey(
												player)) {
											getPlaceholders().remove(player);
										}
										continue;
									}

									Long lastShown = playersCopy.get(player);
									// Strictly greater than: with onscreenTime 5000 and lastShown
									// 1000, a pass at now 6000 keeps the display and a pass at
									// 6001 disables it.
									if (now - lastShown > onscreenTime) {
										// Removing the player from players after disabling means a
										// later level-down finds no entry and goes through
										// enableEvent again, starting a new window.
										disableEvent(player);
										players.remove(player);
										if (getPlaceholders().containsKey(
												player)) {
											getPlaceholders().remove(player);
										}
									}
								}
							} catch (Exception e) {
								// The exception is printed and this pass ends early, but the timer
								// keeps running and checks again on the next tick.
								e.printStackTrace();
							}
						}
					}, 1L, 1L).getTaskId();
		}
	}
}
