// Stand-in for KitBattle's Kit: only the members the plug-in calls; it returns what its caller set.
package me.wazup.kitbattle;

public class Kit {
	private final String name;
	private final int price;
	private final boolean enabled;

	public Kit(String name, int price, boolean enabled) {
		this.name = name;
		this.price = price;
		this.enabled = enabled;
	}

	public String getName() {
		return name;
	}

	public int getPrice() {
		return price;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
