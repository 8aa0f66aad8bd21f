/*
 * Declares the prisonmines-mine hook with its metadata and a PLUGIN condition on PrisonMines, then
 * registers it. It has no event handlers, and start() does nothing.
 */
package be.velledex.animatednamescore.eventhooks;

import org.bukkit.plugin.Plugin;

public class PrisonMinesHook extends BaseEventHook{

	public PrisonMinesHook(Plugin plugin) {
		super(plugin, "prisonmines-mine", 1);
		setName("PrisonMines Mine");
		addCondition(EventCondition.PLUGIN, "PrisonMines");
		setDescription("PrisonMines Mine enter/leave");
		setUrl("https://www.spigotmc.org/resources/prisonmines.4046/");
		setWhen("the player enters/leaves a prison mine");
		setWho("the player that enters the prison mine");
		registerHook(this);
	}

	@Override
	public void start() {
		
	}
	
}
