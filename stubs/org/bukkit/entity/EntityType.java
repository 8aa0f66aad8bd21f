// Stand-in for the Bukkit API's EntityType: the kinds the plug-in and its tests name, a zombie variant whose class
// extends the zombie's, and the unknown kind, which has no class.
package org.bukkit.entity;

public enum EntityType {
	PLAYER("player", Player.class), ARROW("arrow", Arrow.class), ARMOR_STAND("armor_stand", ArmorStand.class),
	ZOMBIE("zombie", Zombie.class), HUSK("husk", Husk.class), UNKNOWN(null, null);

	private final String name;
	private final Class<? extends Entity> entityClass;

	EntityType(String name, Class<? extends Entity> entityClass) {
		this.name = name;
		this.entityClass = entityClass;
	}

	public String getName() {
		return name;
	}

	public Class<? extends Entity> getEntityClass() {
		return entityClass;
	}
}
