// Stand-in for the Bukkit API's PotionEffectType.
package org.bukkit.potion;

public abstract class PotionEffectType {
	public abstract String getName();

	public abstract double getDurationModifier();

	public abstract boolean isInstant();
}
