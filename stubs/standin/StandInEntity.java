// Stand-in for an entity in a world: a type, a name, health and a location. It has the interface of each kind
// with health; its type says which kind it is.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Husk;

public class StandInEntity implements Husk, ArmorStand {
	private final EntityType type;
	private String customName;
	private Location location;
	private double health = 20;
	private double maxHealth = 20;
	private boolean dead;

	public StandInEntity(EntityType type) {
		this.type = type;
	}

	@Override
	public EntityType getType() {
		return type;
	}

	@Override
	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	@Override
	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	@Override
	public boolean isDead() {
		return dead;
	}

	public void setDead(boolean dead) {
		this.dead = dead;
	}

	@Override
	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	@Override
	public double getMaxHealth() {
		return maxHealth;
	}

	public void setMaxHealth(double maxHealth) {
		this.maxHealth = maxHealth;
	}
}
