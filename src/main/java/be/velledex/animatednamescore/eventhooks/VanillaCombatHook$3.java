package be.velledex.animatednamescore.eventhooks;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

/**
 * Timer task that ends the combat event once a player's last hit is older than the on-screen time.
 */
class VanillaCombatHook$3 implements Runnable
{
    final VanillaCombatHook hook;
    
    VanillaCombatHook$3(final VanillaCombatHook hook) {
        this.hook = hook;
    }
    
    // Ends the event for players whose last hit is older than the on-screen time
    @Override
    public void run() {
        try {
            // Iterates over a copy so entries can be removed from the live map inside the loop.
            final Map<Player, Long> entrySetCopy = new HashMap<Player, Long>(this.hook.players);
            final Long curTime = System.currentTimeMillis();
            for (final Player player : entrySetCopy.keySet()) {
                if (player == null) {
                    this.hook.players.remove(player);
                }
                else if (!player.isOnline()) {
                    // Offline players are removed without disableEvent.
                    this.hook.players.remove(player);
                }
                else {
                    final Long lastTime = entrySetCopy.get(player);
                    // With a 5000 ms setting, a hit at t=1000 keeps the event on through t=6000
                    // and ends it at the first tick after that.
                    if (curTime - lastTime <= this.hook.onscreenTime) {
                        continue;
                    }
                    this.hook.disableEvent(player);
                    this.hook.players.remove(player);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
