package be.velledex.animatednamescore.eventhooks;

import be.velledex.animatednamescore.placeholders.PlaceholderManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.projectiles.ProjectileSource;

/**
 * Turns combat hits into a per-player event that stays on for "onscreen-time" milliseconds after
 * the player's last hit, given or taken.
 */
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
		getConfigTemplate().addEntry("onscreen-time", 5000);
		getConfigTemplate().addEmptyLine();
		getConfigTemplate().addComment(" Do you only want to trigger it on PVP (no mob attacks)");
		getConfigTemplate().addEntry("only-pvp", false);
		// Placeholders are only registered when the manager instance exists; the hook itself is
		// registered either way.
		if (PlaceholderManager.getInstance() != null) {
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_opponent_entitytype",
					"Vanilla Combat EVENT opponent entity type",
					new VanillaCombatHook$1(this, String.class).setDefaultOutput("None"));

			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_opponent_customname",
					"Vanilla Combat EVENT opponent entity custom name",
					new VanillaCombatHook$4(this, String.class).setDefaultOutput(""));

			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_opponent_location",
					"Vanilla Combat EVENT opponent entity location",
					new VanillaCombatHook$5(this, Location.class));
			
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_opponent_isdead",
					"Vanilla Combat EVENT opponent entity is dead",
					new VanillaCombatHook$6(this, Boolean.class));

			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_opponent_isplayer",
					"Vanilla Combat EVENT opponent entity is player",
					new VanillaCombatHook$7(this, Boolean.class));

			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_opponent_player_name",
					"Vanilla Combat EVENT opponent player name",
					new VanillaCombatHook$8(this, String.class).setDefaultOutput(""));

			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_opponent_name",
					"Vanilla Combat EVENT opponent name",
					new VanillaCombatHook$9(this, String.class).setDefaultOutput(""));

			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_opponent_health",
					"Vanilla Combat EVENT opponent health",
					new VanillaCombatHook$10(this, Double.class));
			
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_opponent_maxhealth",
					"Vanilla Combat EVENT opponent health",
					new VanillaCombatHook$11(this, Double.class));
			
			PlaceholderManager.getInstance().addPlaceholder(getShortName() + "_opponent_healthbar",
					"Vanilla Combat EVENT opponent healthbar",
					new VanillaCombatHook$2(this, String.class).setDefaultOutput(""));
		}

		registerHook(this);
	}

	@EventHandler
	public void onAttack(EntityDamageByEntityEvent event) {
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
		// && binds tighter than ||: the body runs for any hit when only-pvp is false, and only for
		// player-on-player hits when it is true.
		if (damager.equals(EntityType.PLAYER) && event.getEntity().getType().equals(EntityType.PLAYER)
				|| !getConfig().getBoolean("only-pvp")) {
			// Armor stands are ignored; the lookup may fail on servers without that type
			try {
				if (event.getEntity().getType().equals(EntityType.ARMOR_STAND)) {
					return;
				}
			} catch (Throwable ex) {
			}
			// Victim side: the opponent is the attacker, or the shooter for projectiles.
			if (event.getEntity().getType().equals(EntityType.PLAYER)) {
				Player player = ((Player) event.getEntity());
				Entity entity = ent;
				EventPlaceholderContainer c = new EventPlaceholderContainer();
				c.addStaticPlaceholder("opponent", entity);
				// Each hit replaces the container, so placeholders always show the most recent
				// opponent.
				getPlaceholders().put(player, c);
				// enableEvent runs only on the first hit; later hits just refresh the timestamp
				// that keeps the event on screen.
				if (!players.containsKey(player)) {
					enableEvent(player);
				}
				players.put(player, System.currentTimeMillis());
			}
			// Attacker side uses the raw damager, not the shooter, so arrows are handled by the
			// branch below.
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
	 * Maps each player in combat to the time of their last hit, in milliseconds; the repeating
	 * task reads it and removes entries.
	 */
	Map<Player, Long> players = new ConcurrentHashMap<>();
	int repeatingTask = -1;
	/**
	 * Replaced by the configured value in start(); 10 is used only until then.
	 */
	long onscreenTime = 10;

	@Override
	public void start() {
		onscreenTime = getConfig().getLong("onscreen-time");
		// repeatingTask holds the timer's task id, so a second start() call schedules no other
		// timer.
		if (repeatingTask == -1) {
			// Runs asynchronously every tick (delay 1, period 1).
			repeatingTask = this.getPlugin().getServer().getScheduler().runTaskTimerAsynchronously(this.getPlugin(),
					new VanillaCombatHook$3(this), 1, 1).getTaskId();
		}
	}
}
