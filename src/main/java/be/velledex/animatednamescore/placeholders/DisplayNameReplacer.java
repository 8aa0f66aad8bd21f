package be.velledex.animatednamescore.placeholders;

import org.bukkit.entity.Player;

/**
 * Resolves the player's uSkyBlock display name.
 */
class DisplayNameReplacer extends OnlinePlaceholderReplacer {
	final UskyblockPlaceholder placeholder;

	DisplayNameReplacer(UskyblockPlaceholder owner, Class type) {
		super(type);
		placeholder = owner;
	}

	public String getDisplayName2(String placeholder, Player player) {
		if ((UskyblockPlaceholder.getApi(this.placeholder) == null)
				|| (!UskyblockPlaceholder.getApi(this.placeholder).isEnabled()))
			return (String) getDefaultOutput();
		// Assumes getPlayerInfo never returns null for an online player; no null check is made
		// here.
		return UskyblockPlaceholder.getApi(this.placeholder)
				.getPlayerInfo(player).getDisplayName();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getDisplayName2(placeholder, player);
	}
}
