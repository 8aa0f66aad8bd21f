/*
 * Defines the griefprevention-claim hook. The constructor sets its name, description, trigger
 * texts and a PLUGIN condition on GriefPrevention, then registers it. Its join and move handlers
 * have empty bodies, and start() has nothing to set up.
 */
package be.velledex.animatednamescore.eventhooks;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.Plugin;

public class GriefPreventionHook extends BaseEventHook{

	public GriefPreventionHook(Plugin plugin) {
		super(plugin, "griefprevention-claim", 1);
		setName("GriefPrevention Claim");
		addCondition(EventCondition.PLUGIN, "GriefPrevention");
		setDescription("GriefPrevention");
		setUrl("http://dev.bukkit.org/bukkit-plugins/grief-prevention/");
		setWhen("the player enters/leaves a claim");
		setWho("the player that enters the claim");
		registerHook(this);
	}
	@EventHandler
	public void onJoinInClaim(PlayerJoinEvent event){
		
		
	}
	
	@EventHandler
	public void onClaimEnter(PlayerMoveEvent event){
		
	}

	@Override
	public void start() {
		
	}
}
