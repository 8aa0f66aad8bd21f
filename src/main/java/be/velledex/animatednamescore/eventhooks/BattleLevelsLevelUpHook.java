/*
 * Shows an animation for a set time after a BattleLevels level-up and exposes the old and new
 * level as placeholders. onLevelUp stores a new EventPlaceholderContainer for the player. It calls
 * enableEvent only if the player is not already tracked, then records the time in players. start()
 * reads onscreen-time and schedules one async timer. On every tick that timer calls disableEvent
 * for players whose time has passed and drops their container. The two placeholder replacers read
 * that same container map, so they return real values only between a level-up and its removal.
 */
package be.velledex.animatednamescore.eventhooks;

import be.velledex.animatednamescore.placeholders.OnlinePlaceholderReplacer;
import be.velledex.animatednamescore.placeholders.PlaceholderManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.RobiRami.battlelevels.PlayerLevelUpEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.Plugin;

public class BattleLevelsLevelUpHook extends BaseEventHook {

	/**
	 * registerHook(this) comes last, after the name, the condition, the config template and the
	 * placeholders are set.
	 */
	public BattleLevelsLevelUpHook(Plugin plugin) {
		super(plugin, "battlelevels-levelup", 1);
		setName("BattleLevels Level up event");
		addCondition(EventCondition.PLUGIN, "BattleLevels");
		setDescription("BattleLevels plugin player level up");
		setUrl("https://www.spigotmc.org/resources/battlelevels.2218/");
		setWhen("the player levels up");
		setWho("the player that levels up");
		this.generateConfig();
		this.getConfigTemplate().addComment(
				" The time to display the " + this.getActionName() + " on the screen (in millseconds)");
		// The value is in milliseconds and start() reads this key into onscreenTime. With 5000,
		// the animation ends on the first timer tick more than 5000 ms after the last level-up.
		this.getConfigTemplate().addEntry("onscreen-time", 5000);
		// Placeholders are only registered when PlaceholderManager has an instance. The hook
		// itself is still registered either way.
		if (PlaceholderManager.getInstance() != null) {
			PlaceholderManager.getInstance().addPlaceholder(
					this.getShortName() + "_levelfrom",
					this.getName() + " Level from",
					new OnlinePlaceholderReplacer(Integer.class) {
						// Returns 0 when the player has no container (never levelled up, or
						// already expired) or when the container lacks this key. Otherwise it
						// returns the stored level. The placeholder string passed in is used
						// directly as the container key.
						public Integer lookupPlaceholder(String placeholder, Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer container = getPlaceholders().get(player);
								if (container.getPlaceholders().containsKey(placeholder)) {
									return (Integer) container.getPlaceholders().get(placeholder);
								}
								return 0;
							} else {
								return 0;
							}
						}

						@Override
						public Object getResult(String placeholder, Player player) {
							return lookupPlaceholder(placeholder, player);
						}
					});
			// This is the same lookup as levelfrom, but for the level reached.
			PlaceholderManager.getInstance().addPlaceholder(
					this.getShortName() + "_levelto",
					this.getName() + " Level to",
					new OnlinePlaceholderReplacer(Integer.class) {
						public Integer lookupPlaceholder(String placeholder, Player player) {
							if (getPlaceholders().containsKey(player)) {
								EventPlaceholderContainer container = getPlaceholders().get(player);
								if (container.getPlaceholders().containsKey(placeholder)) {
									return (Integer) container.getPlaceholders().get(placeholder);
								}
								return 0;
							} else {
								return 0;
							}
						}

						@Override
						public Object getResult(String placeholder, Player player) {
							return lookupPlaceholder(placeholder, player);
						}
					});
		}
		registerHook(this);
	}

	@EventHandler
	public void onLevelUp(PlayerLevelUpEvent event) {

		Player player = event.getPlayer();
		// A new container replaces any earlier one, so a second level-up within the on-screen time
		// shows the latest from/to pair.
		EventPlaceholderContainer container = new EventPlaceholderContainer();
		container.addStaticPlaceholder(this.getShortName() + "_levelfrom", event.getLevelFrom());
		container.addStaticPlaceholder(this.getShortName() + "_levelto", event.getLevelTo());
		this.getPlaceholders().put(player, container);

		// enableEvent is called only for a player who is not yet tracked. A repeat level-up just
		// refreshes the timestamp, which restarts the countdown.
		if (!this.players.containsKey(player)) {
			this.enableEvent(player);
		}
		this.players.put(player, System.currentTimeMillis());

	}

	/**
	 * Maps each player to the time of their last level-up in ms. It is concurrent because the
	 * async timer reads and removes entries while event handlers add them.
	 */
	private Map<Player, Long> players = new ConcurrentHashMap<Player, Long>();
	/**
	 * Holds the scheduler task id. -1 means no timer exists yet, which is what stops start() from
	 * scheduling a second one.
	 */
	int repeatingTask = -1;
	/**
	 * Overwritten from config in start(); until then it is 10 ms.
	 */
	private long onscreenTime = 10;

	@Override
	public void start() {
		// This is read on every start() call, even when the timer already exists, so a repeat
		// start picks up a changed onscreen-time.
		this.onscreenTime = getConfig().getLong("onscreen-time");
		if (this.repeatingTask != -1) {
			return;
		}
		// The task runs asynchronously with a 1-tick delay and a 1-tick period, so expiry is
		// checked about once per server tick.
		repeatingTask = getPlugin().getServer().getScheduler().runTaskTimerAsynchronously(getPlugin(),
				new Runnable() {
					@Override
					public void run() {
						try {
							// The loop runs over a copy so that removing entries from players
							// does not disturb the iteration.
							Map<Player, Long> playersCopy = new HashMap<Player, Long>(players);
							Long now = System.currentTimeMillis();

							for (Player player : playersCopy.keySet()) {
								if (player == null) {
									players.remove(player);
									if (getPlaceholders().containsKey(player)) {
										getPlaceholders().remove(player);
									}
									continue;
								}
								// Offline players are dropped from players and from the
								// placeholders without disableEvent being called.
								if (!player.isOnline()) {
									players.remove(player);
									if (getPlaceholders().containsKey(player)) {
										getPlaceholders().remove(player);
									}
									continue;
								}
								Long time = playersCopy.get(player);

								// Example: with the last level-up at 1000 and onscreenTime 5000,
								// at now = 6001 the difference is 5001. The event is then disabled
								// and its tracking and placeholder cleared. At 6000 it stays.
								if (now - time > onscreenTime) {
									disableEvent(player);
									players.remove(player);
									if (getPlaceholders().containsKey(player)) {
										getPlaceholders().remove(player);
									}
								}
							}
						} catch (Exception exc) {
							// An exception in a pass is printed and swallowed, so it does not
							// escape run().
							exc.printStackTrace();
						}

					}
				}, 1L, 1L).getTaskId();
	}
}
