// Stand-in for the Bukkit API's Scoreboard: objectives, scores and teams.
package org.bukkit.scoreboard;

import java.util.Set;

import org.bukkit.OfflinePlayer;

public interface Scoreboard {
	Objective registerNewObjective(String name, String criteria);

	Objective getObjective(String name);

	Objective getObjective(DisplaySlot slot);

	Set<Objective> getObjectives();

	void clearSlot(DisplaySlot slot);

	Set<OfflinePlayer> getPlayers();

	Team registerNewTeam(String name);

	Team getTeam(String name);

	Set<Team> getTeams();
}
