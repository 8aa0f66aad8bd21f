/*
 * Resolves uskyblock_challenge_cooldowninmillis:<name> by finding the named challenge in the
 * player's uSkyBlock record and returning its cooldown in milliseconds, or 0 when the API is
 * absent or disabled or no challenge matches.
 */
package be.velledex.animatednamescore.placeholders;

import org.bukkit.entity.Player;

import us.talabrek.ultimateskyblock.api.ChallengeCompletion;
import us.talabrek.ultimateskyblock.api.PlayerInfo;

class ChallengeCooldownInMillisReplacer extends OnlinePlaceholderReplacer {
	final UskyblockPlaceholder owner;

	ChallengeCooldownInMillisReplacer(UskyblockPlaceholder owner, Class type) {
		super(type);
		this.owner = owner;
	}

	public Long getChallengeCooldownInMillis(String placeholder, Player player) {
		if ((owner.getApi() == null)
				|| (!owner.getApi().isEnabled()))
			return Long.valueOf(0);
		PlayerInfo info = owner.getApi()
				.getPlayerInfo(player);

		// Removing the key prefix leaves the challenge name, e.g.
		// uskyblock_challenge_cooldowninmillis:builder gives builder.
		String challengename = placeholder.replace("uskyblock_challenge_cooldowninmillis:", "");
		ChallengeCompletion chal = null;
		// Linear search ignoring case, so Builder also finds builder; the first match wins and
		// stops the loop.
		for (ChallengeCompletion completion : info.getChallenges()) {
			if (completion.getName().equalsIgnoreCase(challengename)) {
				chal = completion;
				break;
			}
		}
		if (chal == null) {
			return 0L;
		}
		return chal.getCooldownInMillis();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getChallengeCooldownInMillis(placeholder, player);
	}
}
