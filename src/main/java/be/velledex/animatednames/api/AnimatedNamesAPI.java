package be.velledex.animatednames.api;

import be.velledex.animatednames.AnimatedNames;
import be.velledex.animatednames.AnimatedNamesCore;
import be.velledex.animatednames.user.ANPlayerData;
import be.velledex.animatednames.user.ANPlayerManager;
import be.velledex.animatednamescore.BasePlugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Static helpers that read team groups from the running plugin instance and edit a player's
 * override list.
 */
public class AnimatedNamesAPI {
	/**
	 * Retrieve a team group by its name
	 * 
	 * @param teamName
	 *            Name of the team group
	 * @return Team group or null
	 */
	public static AnimatedNamesCore getTeamNameGroupByName(String teamName) {
		// Matching ignores case. If two names differ only by case, the first in list order is
		// returned.
		for (AnimatedNamesCore group : ((AnimatedNames) BasePlugin
				.getInstance()).getTeamGroups()) {
			if (group.getGroupName().equalsIgnoreCase(teamName))
				return group;
		}
		return null;
	}
	
	/**
	 * Retrieve the first team group the player has permission for
	 * 
	 * @param player
	 *            Player to check
	 * @return Team group or null
	 */
	public static AnimatedNamesCore getTeamNameGroupByPermission(Player player) {
		// List order decides priority: the first group the player holds is returned even if later
		// ones also match.
		for (AnimatedNamesCore group : ((AnimatedNames) BasePlugin
				.getInstance()).getTeamGroups()) {
			if (group.hasGroup(player))
				return group;
		}
		return null;
	}
	
	/**
	 * Force the players name
	 * 
	 * @param player
	 *            Player of force name
	 * @param teamName
	 *            Name of the team group
	 */
	public static void showTeam(Player player, String teamName)
	{
		ANPlayerData data;
		ANPlayerManager manager = ANPlayerManager.getInstance();
		// Returns silently when the manager or the player's data is not available. Every method
		// below uses the same guard.
		if (manager == null) {
			return;
		}

		data = manager.getPlayerData(player);
		if (data == null) {
			return;
		}
		//Add override
		List<String> overrides = data.getOverride();
		
		// The last entry is the override applied on join. Removing and re-adding moves an existing
		// name to the end instead of storing it twice.
		if(overrides.contains(teamName))
			overrides.remove(teamName);
		overrides.add(teamName);
		
		data.setOverride(overrides);
	}
	
	/**
	 * Remove the override name
	 * 
	 * @param player
	 *            Player of force name
	 * @param teamName
	 *            Name of the team group
	 */
	public static void removeTeamOverride(Player player, String teamName)
	{
		ANPlayerData data;
		ANPlayerManager manager = ANPlayerManager.getInstance();
		if (manager == null) {
			return;
		}

		data = manager.getPlayerData(player);
		if (data == null) {
			return;
		}
		
		//Remove override
		List<String> overrides = data.getOverride();
		
		// remove(Object) drops only the first occurrence. showTeam keeps names unique, so one
		// removal is enough.
		if(overrides.contains(teamName)) {
			overrides.remove(teamName);
			data.setOverride(overrides);
		}
		// The group is cleared for the player even if the name was not in the override list.
		// Unknown names are skipped.
		AnimatedNamesCore group = getTeamNameGroupByName(teamName);
		
		if(group != null)
			group.removePlayer(player);
	}
	
	/**
	 * Reset the default team name
	 * 
	 * @param player
	 *            Player to reset
	 */
	public static void resetDefaultTeam(Player player)
	{
		ANPlayerData data;
		ANPlayerManager manager = ANPlayerManager.getInstance();
		if (manager == null) {
			return;
		}

		data = manager.getPlayerData(player);
		if (data == null) {
			return;
		}
		//Remove override
		data.setOverride(new ArrayList<String>());
		
		// Only the group held by permission is cleared. A different group applied earlier through
		// an override is not touched here.
		AnimatedNamesCore group = getTeamNameGroupByPermission(player);
		
		if(group != null)
			group.removePlayer(player);
	}
	
	/**
	 * Toggle the player's toggled state
	 * 
	 * @param player
	 *            Player to toggle
	 */
	public static void toggle(Player player)
	{
		ANPlayerData data;
		ANPlayerManager manager = ANPlayerManager.getInstance();
		if (manager == null) {
			return;
		}

		data = manager.getPlayerData(player);
		if (data == null) {
			return;
		}
		
		if(data.isToggled()) {
			data.setToggled(false);
		} else
			data.setToggled(true);
	}
	
}
