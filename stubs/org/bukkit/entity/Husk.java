// Stand-in for the Bukkit API's Husk: a kind of zombie.
package org.bukkit.entity;

public interface Husk extends Zombie {
}
