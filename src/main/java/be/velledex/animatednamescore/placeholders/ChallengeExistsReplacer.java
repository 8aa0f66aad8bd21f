/*
 * Answers uskyblock_challenge_exists:<name> with true when the player's uSkyBlock challenge list
 * holds a challenge of that name, ignoring case, and false when none matches or the API is absent
 * or disabled.
 */
package be.velledex.animatednamescore.placeholders;

import org.bukkit.entity.Player;

import us.talabrek.ultimateskyblock.api.ChallengeCompletion;
import us.talabrek.ultimateskyblock.api.PlayerInfo;

class ChallengeExistsReplacer extends OnlinePlaceholderReplacer {
	final UskyblockPlaceholder owner;

	ChallengeExistsReplacer(UskyblockPlaceholder owner, Class type) {
		super(type);
		this.owner = owner;
	}

	public Boolean hasChallenge(String placeholder, Player player) {
		if ((owner.getApi() == null)
				|| (!owner.getApi().isEnabled()))
			return Boolean.valueOf(false);
		PlayerInfo info = owner.getApi()
				.getPlayerInfo(player);

		// Removing the prefix leaves the challenge name, e.g. uskyblock_challenge_exists:builder
		// becomes builder.
		String challengename = placeholder.replace("uskyblock_challenge_exists:", "");
		ChallengeCompletion chal = null;
		// Stops at the first case-insensitive match; only whether one was found matters.
		for (ChallengeCompletion completion : info.getChallenges()) {
			if (completion.getName().equalsIgnoreCase(challengename)) {
				chal = completion;
				break;
			}
		}
		if (chal == null) {
			return false;
		}
		return true;
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return hasChallenge(placeholder, player);
	}
}
