package be.velledex.animatednamescore.eventhooks;

import be.velledex.animatednamescore.placeholders.OnlinePlaceholderReplacer;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Placeholder telling whether the recorded opponent is dead; no default output is set for the
 * missing cases.
 */
class VanillaCombatHook$6 extends OnlinePlaceholderReplacer<Boolean>
{
    final VanillaCombatHook hook;
    
    VanillaCombatHook$6(final VanillaCombatHook hook, final Class clazz) {
        super(clazz);
        this.hook = hook;
    }
    
    @Override
    public Boolean getResult(final String key, final Player player) {
        return this.isOpponentDead(key, player);
    }
    
    public Boolean isOpponentDead(final String key, final Player player) {
        if (!this.hook.getPlaceholders().containsKey(player)) {
            return this.getDefaultOutput();
        }
        final BaseEventHook.EventPlaceholderContainer cont = this.hook.getPlaceholders().get(player);
        if (!cont.getPlaceholders().containsKey("opponent")) {
            return this.getDefaultOutput();
        }
        // Checked at lookup time, so it turns true once the stored opponent dies while the event
        // is still shown.
        return ((Entity) cont.getPlaceholders().get("opponent")).isDead();
    }
}
