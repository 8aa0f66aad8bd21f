package be.velledex.animatednamescore.eventhooks;

import be.velledex.animatednamescore.placeholders.OnlinePlaceholderReplacer;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Placeholder for the opponent's current location; null when no opponent is recorded, since no
 * default output is set.
 */
class VanillaCombatHook$5 extends OnlinePlaceholderReplacer<Location>
{
    final VanillaCombatHook hook;
    
    VanillaCombatHook$5(final VanillaCombatHook hook, final Class clazz) {
        super(clazz);
        this.hook = hook;
    }
    
    @Override
    public Location getResult(final String key, final Player player) {
        return this.getOpponentLocation(key, player);
    }
    
    public Location getOpponentLocation(final String key, final Player player) {
        if (!this.hook.getPlaceholders().containsKey(player)) {
            return null;
        }
        final BaseEventHook.EventPlaceholderContainer cont = this.hook.getPlaceholders().get(player);
        if (!cont.getPlaceholders().containsKey("opponent")) {
            return null;
        }
        // Reads the entity's location at lookup time, so it follows the opponent as it moves.
        return ((Entity) cont.getPlaceholders().get("opponent")).getLocation();
    }
}
