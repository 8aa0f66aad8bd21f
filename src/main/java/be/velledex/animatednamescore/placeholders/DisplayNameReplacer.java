/*
 * Resolves uskyblock_displayname to the display name in the player's uSkyBlock record, falling
 * back to the replacer's default output when the API is absent or disabled.
 */
package be.velledex.animatednamescore.placeholders;

import org.bukkit.entity.Player;

class DisplayNameReplacer extends OnlinePlaceholderReplacer {
	final UskyblockPlaceholder owner;

	DisplayNameReplacer(UskyblockPlaceholder owner, Class type) {
		super(type);
		this.owner = owner;
	}

	public String getDisplayName(String placeholder, Player player) {
		if ((owner.getApi() == null)
				|| (!owner.getApi().isEnabled()))
			return (String) getDefaultOutput();
		return owner.getApi()
				.getPlayerInfo(player).getDisplayName();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getDisplayName(placeholder, player);
	}
}
