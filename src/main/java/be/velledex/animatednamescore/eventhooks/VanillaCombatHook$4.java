package be.velledex.animatednamescore.eventhooks;

import be.velledex.animatednamescore.placeholders.OnlinePlaceholderReplacer;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Placeholder for the opponent's custom name; returns whatever getCustomName gives, including
 * null, when an opponent is recorded.
 */
class VanillaCombatHook$4 extends OnlinePlaceholderReplacer<String>
{
    final VanillaCombatHook hook;
    
    VanillaCombatHook$4(final VanillaCombatHook hook, final Class clazz) {
        super(clazz);
        this.hook = hook;
    }
    
    @Override
    public String getResult(final String key, final Player player) {
        return this.getOpponentCustomName(key, player);
    }
    
    public String getOpponentCustomName(final String key, final Player player) {
        if (!this.hook.getPlaceholders().containsKey(player)) {
            return this.getDefaultOutput();
        }
        final BaseEventHook.EventPlaceholderContainer cont = this.hook.getPlaceholders().get(player);
        if (!cont.getPlaceholders().containsKey("opponent")) {
            return this.getDefaultOutput();
        }
        // The "" default applies only when no opponent is recorded, not when the opponent simply
        // has no custom name.
        return ((Entity) cont.getPlaceholders().get("opponent")).getCustomName();
    }
}
