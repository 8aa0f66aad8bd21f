/*
 * Resolves uskyblock_challenge_timescompleted:<name> by finding the named challenge in the
 * player's uSkyBlock record and returning its completion count, or 0 when the API is absent or
 * disabled or no challenge matches.
 */
package be.velledex.animatednamescore.placeholders;

import org.bukkit.entity.Player;

import us.talabrek.ultimateskyblock.api.ChallengeCompletion;
import us.talabrek.ultimateskyblock.api.PlayerInfo;

class ChallengeTimesCompletedReplacer extends OnlinePlaceholderReplacer {
	final UskyblockPlaceholder owner;

	ChallengeTimesCompletedReplacer(UskyblockPlaceholder owner, Class type) {
		super(type);
		this.owner = owner;
	}

	public Integer getChallengeTimesCompleted(String placeholder, Player player) {
		if ((owner.getApi() == null)
				|| (!owner.getApi().isEnabled()))
			return Integer.valueOf(0);
		PlayerInfo info = owner.getApi()
				.getPlayerInfo(player);

		// The trailing colon keeps this prefix from matching the timescompletedincooldown key, so
		// timescompleted:builder gives builder.
		String challengename = placeholder.replace("uskyblock_challenge_timescompleted:", "");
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
		return chal.getTimesCompleted();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getChallengeTimesCompleted(placeholder, player);
	}
}
