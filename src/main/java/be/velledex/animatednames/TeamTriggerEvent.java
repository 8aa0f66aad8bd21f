package be.velledex.animatednames;

import be.velledex.animatednames.api.AnimatedNamesAPI;
import be.velledex.animatednamescore.eventhooks.TriggerEvent;

import org.bukkit.entity.Player;

/**
 * Shows the team an event hook names while the hook is active, and takes it back after
 */
public class TeamTriggerEvent implements TriggerEvent {

	@Override
	public void enableEvent(Player player, String team) {
		// The hook's action value is used as the team name.
		AnimatedNamesAPI.showTeam(player, team);
	}

	@Override
	public void disableEvent(Player player, String team) {
		// Receives the same action value that enableEvent got, so it takes back the team that was
		// shown.
		AnimatedNamesAPI.removeTeamOverride(player, team);
	}
}
