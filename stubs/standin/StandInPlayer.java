// Stand-in for an online player: name, UUID, permissions, world, location, scoreboard, list name, locale,
// inventory, effects and the messages he was sent.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.Scoreboard;

public class StandInPlayer extends StandInEntity implements Player, PlayerInventory {
	private final String name;
	private final UUID uuid;
	private final Map<String, Boolean> permissions = new ConcurrentHashMap<String, Boolean>();
	private final List<String> messages = new CopyOnWriteArrayList<String>();
	private final List<PotionEffect> effects = new CopyOnWriteArrayList<PotionEffect>();
	private final ItemStack[] armor = new ItemStack[4];
	private boolean op;
	private boolean online;
	private boolean playedBefore;
	private World world;
	private volatile Scoreboard scoreboard;
	private volatile String listName;
	private String locale = "en_US";

	public StandInPlayer(String name, World world) {
		super(EntityType.PLAYER);
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.world = world;
		this.listName = name;
		setLocation(new Location(world, 0, 64, 0));
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	@Override
	public Player getPlayer() {
		return online ? this : null;
	}

	@Override
	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	public void setPlayedBefore(boolean playedBefore) {
		this.playedBefore = playedBefore;
	}

	public void setPermission(String node, boolean value) {
		permissions.put(node.toLowerCase(), value);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	@Override
	public boolean hasPermission(String node) {
		Boolean value = permissions.get(node.toLowerCase());
		if (value != null)
			return value;
		Permission permission = Bukkit.getPluginManager().getPermission(node);
		if (permission == null)
			return op;
		switch (permission.getDefault()) {
		case TRUE:
			return true;
		case FALSE:
			return false;
		case NOT_OP:
			return !op;
		default:
			return op;
		}
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
	}

	public List<String> getMessages() {
		return messages;
	}

	@Override
	public void setPlayerListName(String name) {
		this.listName = name;
	}

	@Override
	public String getPlayerListName() {
		return listName;
	}

	@Override
	public Scoreboard getScoreboard() {
		return scoreboard == null ? Bukkit.getScoreboardManager().getMainScoreboard() : scoreboard;
	}

	@Override
	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	@Override
	public World getWorld() {
		return world;
	}

	/** Moves the player to a world; while he is online he is one of its entities. */
	public void setWorld(World world) {
		if (online) {
			((StandInWorld) this.world).removeEntity(this);
			((StandInWorld) world).addEntity(this);
		}
		this.world = world;
		setLocation(new Location(world, 0, 64, 0));
	}

	@Override
	public PlayerInventory getInventory() {
		return this;
	}

	/** Puts an item in an armour slot: 0 helmet, 1 chestplate, 2 leggings, 3 boots. */
	public void setArmor(int slot, ItemStack item) {
		armor[slot] = item;
	}

	@Override
	public ItemStack getHelmet() {
		return armor[0];
	}

	@Override
	public ItemStack getChestplate() {
		return armor[1];
	}

	@Override
	public ItemStack getLeggings() {
		return armor[2];
	}

	@Override
	public ItemStack getBoots() {
		return armor[3];
	}

	public void addPotionEffect(PotionEffect effect) {
		effects.add(effect);
	}

	@Override
	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects);
	}

	@Override
	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	@Override
	public String toString() {
		return "StandInPlayer{" + name + "}";
	}
}
