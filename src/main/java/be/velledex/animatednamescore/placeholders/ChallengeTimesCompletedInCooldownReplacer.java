/*
 * Resolves uskyblock_challenge_timescompletedincooldown:<name> by finding the named challenge in
 * the player's uSkyBlock record and returning how often it was completed within its cooldown, or 0
 * when the API is absent or disabled or nothing matches.
 */
package be.velledex.animatednamescore.placeholders;

import org.bukkit.entity.Player;

import us.talabrek.ultimateskyblock.api.ChallengeCompletion;
import us.talabrek.ultimateskyblock.api.PlayerInfo;

class ChallengeTimesCompletedInCooldownReplacer extends OnlinePlaceholderReplacer {
	final UskyblockPlaceholder owner;

	ChallengeTimesCompletedInCooldownReplacer(UskyblockPlaceholder owner, Class type) {
		super(type);
		this.owner = owner;
	}

	public Integer getChallengeTimesCompletedInCooldown(String placeholder, Player player) {
		if ((owner.getApi() == null)
				|| (!owner.getApi().isEnabled()))
			return Integer.valueOf(0);
		PlayerInfo info = owner.getApi()
				.getPlayerInfo(player);

		// Removing the key prefix leaves the challenge name, e.g.
		// uskyblock_challenge_timescompletedincooldown:builder gives builder.
		String challengename = placeholder.replace("uskyblock_challenge_timescompletedincooldown:", "");
		ChallengeCompletion chal = null;
		// Linear search ignoring case; the first match wins and stops the loop.
		for (ChallengeCompletion completion : info.getChallenges()) {
			if (completion.getName().equalsIgnoreCase(challengename)) {
				chal = completion;
				break;
			}
		}
		if (chal == null) {
			return 0;
		}
		return chal.getTimesCompletedInCooldown();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getChallengeTimesCompletedInCooldown(placeholder, player);
	}
}
