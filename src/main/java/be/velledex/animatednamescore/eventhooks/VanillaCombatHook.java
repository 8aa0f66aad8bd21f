/*
 * Tracks players taking part in melee or ranged fights and keeps an event enabled for each of them
 * until no tracked hit has landed for a configured time. Bukkit calls onAttack for each
 * entity-on-entity damage event. It stores the other side of the fight as the "opponent" in a
 * per-player placeholder container, and it stamps the hit time into the shared players map.
 * start() reads onscreen-time and schedules CombatTimeoutTask every tick on an async thread, which
 * disables the event for stale entries. The Opponent*Replacer classes read the stored opponent
 * back to fill the placeholders registered in the constructor.
 */
package be.velledex.animatednamescore.eventhooks;

import be.velledex.animatednamescore.placeholders.OnlinePlaceholderReplacer;
import be.velledex.animatednamescore.placeholders.PlaceholderManager;
import be.velledex.animatednamescore.util.health.HealthBarFormatter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.projectiles.ProjectileSource;

public class VanillaCombatHook extends BaseEventHook {

	public VanillaCombatHook(Plugin plugin) {
		super(plugin, "vanilla-combat", 1);
		setName("Vanilla Combat hook");
		setDescription("Player Combat hook in minecraft");
		setWhen("the player is in combat");
		setWho("the players that are in combat");
		generateConfig();
		getConfigTemplate().addComment(
				" The time to display the " + getActionName()
						+ " on the screen (in millseconds) after the last combat hit was made");
		// start() reads this as a long number of milliseconds. With 5000, a player stays in combat
		// until more than five seconds pass without a new tracked hit.
		getConfigTemplate().addEntry("onscreen-time", 5000);
		getConfigTemplate().addEmptyLine();
		getConfigTemplate().addComment(" Do you only want to trigger it on PVP (no mob attacks)");
		// onAttack reads this flag on every hit. When it is true, a hit is tracked only if both
		// the resolved attacker and the victim are players.
		getConfigTemplate().addEntry("only-pvp", false);
		// Placeholders are registered only when a PlaceholderManager instance exists; without one,
		// combat is still tracked but no opponent values are exposed. Each key is prefixed with
		// getShortName().
		if (PlaceholderManager.getInstance() != null) {
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_opponent_entitytype",
					"Vanilla Combat EVENT opponent entity type",
					new OpponentEntityTypeReplacer(this, String.class).setDefaultOutput("None"));

			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_opponent_customname",
					"Vanilla Combat EVENT opponent entity custom name",
					new OpponentCustomNameReplacer(this, String.class).setDefaultOutput(""));

			// No default output is set here, and the replacer itself returns null when no opponent
			// is stored.
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_opponent_location",
					"Vanilla Combat EVENT opponent entity location",
					new OpponentLocationReplacer(this, Location.class));
			
			// The two Boolean placeholders set no default, so a missing opponent yields whatever
			// getDefaultOutput() gives without one.
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_opponent_isdead",
					"Vanilla Combat EVENT opponent entity is dead",
					new OpponentIsDeadReplacer(this, Boolean.class));

			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_opponent_isplayer",
					"Vanilla Combat EVENT opponent entity is player",
					new OpponentIsPlayerReplacer(this, Boolean.class));

			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_opponent_player_name",
					"Vanilla Combat EVENT opponent player name",
					new OpponentPlayerNameReplacer(this, String.class).setDefaultOutput(""));

			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_opponent_name",
					"Vanilla Combat EVENT opponent name",
					new OpponentNameReplacer(this, String.class).setDefaultOutput(""));

			// Health and max health bypass the default output and return 0.0 when there is no
			// damageable opponent.
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_opponent_health",
					"Vanilla Combat EVENT opponent health",
					new OpponentHealthReplacer(this, Double.class));
			
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_opponent_maxhealth",
					"Vanilla Combat EVENT opponent health",
					new OpponentMaxHealthReplacer(this, Double.class));
			
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_opponent_healthbar",
					"Vanilla Combat EVENT opponent healthbar",
					new OpponentHealthBarReplacer(this, String.class).setDefaultOutput(""));
		}

		registerHook(this);
	}

	@EventHandler
	public void onAttack(EntityDamageByEntityEvent event) {
		// A cancelled hit is not applied, so it neither starts nor extends combat.
		if (event.isCancelled()) {
			return;
		}
		// For a projectile fired by an entity the shooter replaces the damager, so the only-pvp test
		// and the victim's opponent refer to the entity that fired it. A projectile with no shooter
		// or one from a block, such as a dispenser, stays the damager.
		EntityType damager = event.getDamager().getType();
		Entity ent = event.getDamager();
		if (event.getDamager() instanceof Projectile
				&& ((Projectile) event.getDamager()).getShooter() instanceof Entity) {
			ent = (Entity) ((Projectile) event.getDamager()).getShooter();
			damager = ent.getType();
		}
		// && binds tighter than ||, so the block runs for any player-versus-player hit, or for
		// every hit when only-pvp is false. Example: a skeleton's arrow hitting a player resolves
		// damager to SKELETON, so with only-pvp true the hit is skipped.
		if (damager.equals(EntityType.PLAYER) && event.getEntity().getType().equals(EntityType.PLAYER)
				|| !getConfig().getBoolean("only-pvp")) {
			// Armor stands are ignored; the lookup may fail on servers without that type
			try {
				if (event.getEntity().getType().equals(EntityType.ARMOR_STAND)) {
					return;
				}
			} catch (Throwable ex) {
			}
			// The victim's opponent is ent, meaning the resolved shooter or the melee damager. The
			// container is replaced on each hit, so the stored opponent is the one from the latest
			// tracked hit.
			if (event.getEntity().getType().equals(EntityType.PLAYER)) {
				Player player = ((Player) event.getEntity());
				Entity entity = ent;
				EventPlaceholderContainer c = new EventPlaceholderContainer();
				c.addStaticPlaceholder("opponent", entity);
				getPlaceholders().put(player, c);
				// enableEvent runs only for a player not yet in the map, so further hits within
				// the on-screen time only refresh the timestamp.
				if (!players.containsKey(player)) {
					enableEvent(player);
				}
				players.put(player, System.currentTimeMillis());
			}
			// This tests the raw damager, not ent. A player hitting in melee becomes the attacker
			// here, while a ranged hit reaches the arrow branch below.
			if (event.getDamager().getType().equals(EntityType.PLAYER)) {
				Player player = ((Player) event.getDamager());
				Entity entity = event.getEntity();
				EventPlaceholderContainer c = new EventPlaceholderContainer();
				c.addStaticPlaceholder("opponent", entity);
				getPlaceholders().put(player, c);
				if (!players.containsKey(player)) {
					enableEvent(player);
				}
				players.put(player, System.currentTimeMillis());
			} else if (event.getDamager().getType().equals(EntityType.ARROW)) {
				ProjectileSource ps = ((Arrow) event.getDamager()).getShooter();
				if (ps instanceof Player) {
					Player player = (Player) ps;
					Entity entity = event.getEntity();
					EventPlaceholderContainer c = new EventPlaceholderContainer();
					c.addStaticPlaceholder("opponent", entity);
					getPlaceholders().put(player, c);
					if (!players.containsKey(player)) {
						enableEvent(player);
					}
					players.put(player, System.currentTimeMillis());
				}
			}
		}
	}

	/**
	 * Holds the last-hit time in milliseconds per tracked player; a key's presence means the event
	 * is enabled for that player. The event handler writes to it, while CombatTimeoutTask reads
	 * and prunes it on an async thread.
	 */
	Map<Player, Long> players = new ConcurrentHashMap<>();
	int repeatingTask = -1;
	/**
	 * This value is in milliseconds. start() replaces this 10 with the configured value before
	 * scheduling the timer.
	 */
	long onscreenTime = 10;

	@Override
	public void start() {
		// The value is re-read on every start() call, even when the timer already exists. A later
		// call therefore changes the timeout used by the running task.
		onscreenTime = getConfig().getLong("onscreen-time");
		// repeatingTask holds the timer's task id, so a second start() call schedules no other
		// timer.
		if (repeatingTask == -1) {
			// With a delay and period of 1 tick, timeouts are checked about every 50 ms at 20
			// ticks per second. The scheduler runs the task off the main server thread.
			repeatingTask = this.getPlugin().getServer().getScheduler().runTaskTimerAsynchronously(this.getPlugin(),
					new CombatTimeoutTask(this), 1, 1).getTaskId();
		}
	}

	/**
	 * Gives the opponent's type via EntityType.getName(), or "None" when nothing is stored.
	 */
	static class OpponentEntityTypeReplacer extends OnlinePlaceholderReplacer<String>
	{
		final VanillaCombatHook hook;

		OpponentEntityTypeReplacer(final VanillaCombatHook hook, final Class clazz) {
			super(clazz);
			this.hook = hook;
		}

		@Override
		public String getResult(final String key, final Player player) {
			return this.getOpponentEntityType(key, player);
		}

		public String getOpponentEntityType(final String key, final Player player) {
			// Two lookups guard the Entity cast. The player must have a container stored by
			// onAttack, and that container must hold an "opponent" entry. The replacers below
			// repeat the same pattern.
			if (!this.hook.getPlaceholders().containsKey(player)) {
				return this.getDefaultOutput();
			}
			final BaseEventHook.EventPlaceholderContainer cont = this.hook.getPlaceholders().get(player);
			if (!cont.getPlaceholders().containsKey("opponent")) {
				return this.getDefaultOutput();
			}
			return ((Entity) cont.getPlaceholders().get("opponent")).getType().getName();
		}
	}

	/**
	 * Turns the opponent's current and maximum health into a bar through HealthBarFormatter. An
	 * opponent that is not Damageable gives the empty default.
	 */
	static class OpponentHealthBarReplacer extends OnlinePlaceholderReplacer<String>
	{
		final VanillaCombatHook hook;

		OpponentHealthBarReplacer(final VanillaCombatHook hook, final Class clazz) {
			super(clazz);
			this.hook = hook;
		}

		@Override
		public String getResult(final String key, final Player player) {
			return this.getOpponentHealthBar(key, player);
		}

		public String getOpponentHealthBar(final String key, final Player player) {
			if (!this.hook.getPlaceholders().containsKey(player)) {
				return this.getDefaultOutput();
			}
			final BaseEventHook.EventPlaceholderContainer cont = this.hook.getPlaceholders().get(player);
			if (!cont.getPlaceholders().containsKey("opponent")) {
				return this.getDefaultOutput();
			}
			final Entity entity = (Entity) cont.getPlaceholders().get("opponent");
			if (!(entity instanceof Damageable)) {
				return this.getDefaultOutput();
			}
			final Damageable dmg = (Damageable)entity;
			return HealthBarFormatter.format(dmg.getHealth(), dmg.getMaxHealth());
		}
	}

	static class CombatTimeoutTask implements Runnable
	{
		final VanillaCombatHook hook;

		CombatTimeoutTask(final VanillaCombatHook hook) {
			this.hook = hook;
		}

		// Ends the event for players whose last hit is older than the on-screen time
		@Override
		public void run() {
			try {
				// Iterating a snapshot lets onAttack keep adding or refreshing entries during the
				// loop. Removals go to the live map.
				final Map<Player, Long> playersCopy = new HashMap<Player, Long>(this.hook.players);
				final Long curTime = System.currentTimeMillis();
				for (final Player player : playersCopy.keySet()) {
					if (player == null) {
						this.hook.players.remove(player);
					}
					else if (!player.isOnline()) {
						// An offline player is dropped without disableEvent being called.
						this.hook.players.remove(player);
					}
					else {
						final Long lastTime = playersCopy.get(player);
						// The check is inclusive. With onscreenTime 5000 and a last hit at t=1000,
						// the event stays on at t=6000 and ends at the first check after that.
						if (curTime - lastTime <= this.hook.onscreenTime) {
							continue;
						}
						// Removing the entry after disabling means the next hit in onAttack finds
						// no key and calls enableEvent again.
						this.hook.disableEvent(player);
						this.hook.players.remove(player);
					}
				}
			}
			catch (Exception ex) {
				// Exceptions are printed here instead of propagating out of run().
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Returns the opponent's custom name, which Bukkit gives as null when none is set. The ""
	 * default applies only when no opponent is stored.
	 */
	static class OpponentCustomNameReplacer extends OnlinePlaceholderReplacer<String>
	{
		final VanillaCombatHook hook;

		OpponentCustomNameReplacer(final VanillaCombatHook hook, final Class clazz) {
			super(clazz);
			this.hook = hook;
		}

		@Override
		public String getResult(final String key, final Player player) {
			return this.getOpponentCustomName(key, player);
		}

		public String getOpponentCustomName(final String key, final Player player) {
			if (!this.hook.getPlaceholders().containsKey(player)) {
				return this.getDefaultOutput();
			}
			final BaseEventHook.EventPlaceholderContainer cont = this.hook.getPlaceholders().get(player);
			if (!cont.getPlaceholders().containsKey("opponent")) {
				return this.getDefaultOutput();
			}
			return ((Entity) cont.getPlaceholders().get("opponent")).getCustomName();
		}
	}

	/**
	 * The location is read when the placeholder is resolved, not when the hit happened.
	 */
	static class OpponentLocationReplacer extends OnlinePlaceholderReplacer<Location>
	{
		final VanillaCombatHook hook;

		OpponentLocationReplacer(final VanillaCombatHook hook, final Class clazz) {
			super(clazz);
			this.hook = hook;
		}

		@Override
		public Location getResult(final String key, final Player player) {
			return this.getOpponentLocation(key, player);
		}

		public Location getOpponentLocation(final String key, final Player player) {
			if (!this.hook.getPlaceholders().containsKey(player)) {
				return null;
			}
			final BaseEventHook.EventPlaceholderContainer cont = this.hook.getPlaceholders().get(player);
			if (!cont.getPlaceholders().containsKey("opponent")) {
				return null;
			}
			return ((Entity) cont.getPlaceholders().get("opponent")).getLocation();
		}
	}

	/**
	 * isDead() is read live, so the value turns true if the stored opponent dies while combat is
	 * still active.
	 */
	static class OpponentIsDeadReplacer extends OnlinePlaceholderReplacer<Boolean>
	{
		final VanillaCombatHook hook;

		OpponentIsDeadReplacer(final VanillaCombatHook hook, final Class clazz) {
			super(clazz);
			this.hook = hook;
		}

		@Override
		public Boolean getResult(final String key, final Player player) {
			return this.isOpponentDead(key, player);
		}

		public Boolean isOpponentDead(final String key, final Player player) {
			if (!this.hook.getPlaceholders().containsKey(player)) {
				return this.getDefaultOutput();
			}
			final BaseEventHook.EventPlaceholderContainer cont = this.hook.getPlaceholders().get(player);
			if (!cont.getPlaceholders().containsKey("opponent")) {
				return this.getDefaultOutput();
			}
			return ((Entity) cont.getPlaceholders().get("opponent")).isDead();
		}
	}

	/**
	 * For a ranged hit, the stored entity is the shooter from the victim's side and the victim
	 * from the shooter's side.
	 */
	static class OpponentIsPlayerReplacer extends OnlinePlaceholderReplacer<Boolean>
	{
		final VanillaCombatHook hook;

		OpponentIsPlayerReplacer(final VanillaCombatHook hook, final Class clazz) {
			super(clazz);
			this.hook = hook;
		}

		@Override
		public Boolean getResult(final String key, final Player player) {
			return this.isOpponentPlayer(key, player);
		}

		public Boolean isOpponentPlayer(final String key, final Player player) {
			if (!this.hook.getPlaceholders().containsKey(player)) {
				return this.getDefaultOutput();
			}
			final BaseEventHook.EventPlaceholderContainer cont = this.hook.getPlaceholders().get(player);
			if (!cont.getPlaceholders().containsKey("opponent")) {
				return this.getDefaultOutput();
			}
			return ((Entity) cont.getPlaceholders().get("opponent")).getType().equals(EntityType.PLAYER);
		}
	}

	/**
	 * Returns "" for an opponent that is not a player.
	 */
	static class OpponentPlayerNameReplacer extends OnlinePlaceholderReplacer<String>
	{
		final VanillaCombatHook hook;

		OpponentPlayerNameReplacer(final VanillaCombatHook hook, final Class clazz) {
			super(clazz);
			this.hook = hook;
		}

		@Override
		public String getResult(final String key, final Player player) {
			return this.getOpponentPlayerName(key, player);
		}

		public String getOpponentPlayerName(final String key, final Player player) {
			if (!this.hook.getPlaceholders().containsKey(player)) {
				return this.getDefaultOutput();
			}
			final BaseEventHook.EventPlaceholderContainer cont = this.hook.getPlaceholders().get(player);
			if (!cont.getPlaceholders().containsKey("opponent")) {
				return this.getDefaultOutput();
			}
			final Entity entity = (Entity) cont.getPlaceholders().get("opponent");
			if (!entity.getType().equals(EntityType.PLAYER)) {
				return this.getDefaultOutput();
			}
			return ((Player)entity).getName();
		}
	}

	/**
	 * Unlike the player-name placeholder, a non-player opponent yields its EntityType constant
	 * name, e.g. ZOMBIE, instead of the default.
	 */
	static class OpponentNameReplacer extends OnlinePlaceholderReplacer<String>
	{
		final VanillaCombatHook hook;

		OpponentNameReplacer(final VanillaCombatHook hook, final Class clazz) {
			super(clazz);
			this.hook = hook;
		}

		@Override
		public String getResult(final String key, final Player player) {
			return this.getOpponentName(key, player);
		}

		public String getOpponentName(final String key, final Player player) {
			if (!this.hook.getPlaceholders().containsKey(player)) {
				return this.getDefaultOutput();
			}
			final BaseEventHook.EventPlaceholderContainer cont = this.hook.getPlaceholders().get(player);
			if (!cont.getPlaceholders().containsKey("opponent")) {
				return this.getDefaultOutput();
			}
			final Entity entity = (Entity) cont.getPlaceholders().get("opponent");
			if (!entity.getType().equals(EntityType.PLAYER)) {
				return entity.getType().name();
			}
			return ((Player)entity).getName();
		}
	}

	/**
	 * Returns live health at lookup time, or 0.0 when no damageable opponent is stored.
	 */
	static class OpponentHealthReplacer extends OnlinePlaceholderReplacer<Double>
	{
		final VanillaCombatHook hook;

		OpponentHealthReplacer(final VanillaCombatHook hook, final Class clazz) {
			super(clazz);
			this.hook = hook;
		}

		@Override
		public Double getResult(final String key, final Player player) {
			return this.getOpponentHealth(key, player);
		}

		public Double getOpponentHealth(final String key, final Player player) {
			if (!this.hook.getPlaceholders().containsKey(player)) {
				return 0.0;
			}
			final BaseEventHook.EventPlaceholderContainer cont = this.hook.getPlaceholders().get(player);
			if (!cont.getPlaceholders().containsKey("opponent")) {
				return 0.0;
			}
			final Entity entity = (Entity) cont.getPlaceholders().get("opponent");
			if (!(entity instanceof Damageable)) {
				return 0.0;
			}
			return ((Damageable)entity).getHealth();
		}
	}

	/**
	 * Returns the opponent's current maximum health, or 0.0 in the same missing cases.
	 */
	static class OpponentMaxHealthReplacer extends OnlinePlaceholderReplacer<Double>
	{
		final VanillaCombatHook hook;

		OpponentMaxHealthReplacer(final VanillaCombatHook hook, final Class clazz) {
			super(clazz);
			this.hook = hook;
		}

		@Override
		public Double getResult(final String key, final Player player) {
			return this.getOpponentMaxHealth(key, player);
		}

		public Double getOpponentMaxHealth(final String key, final Player player) {
			if (!this.hook.getPlaceholders().containsKey(player)) {
				return 0.0;
			}
			final BaseEventHook.EventPlaceholderContainer cont = this.hook.getPlaceholders().get(player);
			if (!cont.getPlaceholders().containsKey("opponent")) {
				return 0.0;
			}
			final Entity entity = (Entity) cont.getPlaceholders().get("opponent");
			if (!(entity instanceof Damageable)) {
				return 0.0;
			}
			return ((Damageable)entity).getMaxHealth();
		}
	}
}
