package be.velledex.animatednamescore.eventhooks;

import be.velledex.animatednamescore.placeholders.OnlinePlaceholderReplacer;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Placeholder giving the opponent's entity type name, or "None" when the player has no recorded
 * opponent.
 */
class VanillaCombatHook$1 extends OnlinePlaceholderReplacer<String>
{
    final VanillaCombatHook hook;
    
    VanillaCombatHook$1(final VanillaCombatHook hook, final Class clazz) {
        super(clazz);
        this.hook = hook;
    }
    
    @Override
    public String getResult(final String key, final Player player) {
        return this.getOpponentEntityType(key, player);
    }
    
    public String getOpponentEntityType(final String key, final Player player) {
        // A player with no recorded combat gets the default output instead of a lookup on a
        // missing container.
        if (!this.hook.getPlaceholders().containsKey(player)) {
            return this.getDefaultOutput();
        }
        final BaseEventHook.EventPlaceholderContainer cont = this.hook.getPlaceholders().get(player);
        if (!cont.getPlaceholders().containsKey("opponent")) {
            return this.getDefaultOutput();
        }
        return ((Entity) cont.getPlaceholders().get("opponent")).getType().getName();
    }
}
