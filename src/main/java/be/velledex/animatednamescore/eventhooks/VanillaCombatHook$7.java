package be.velledex.animatednamescore.eventhooks;

import be.velledex.animatednamescore.placeholders.OnlinePlaceholderReplacer;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

/**
 * Placeholder telling whether the recorded opponent is a player; no default output is set for the
 * missing cases.
 */
class VanillaCombatHook$7 extends OnlinePlaceholderReplacer<Boolean>
{
    final VanillaCombatHook hook;
    
    VanillaCombatHook$7(final VanillaCombatHook hook, final Class clazz) {
        super(clazz);
        this.hook = hook;
    }
    
    @Override
    public Boolean getResult(final String key, final Player player) {
        return this.isOpponentPlayer(key, player);
    }
    
    public Boolean isOpponentPlayer(final String key, final Player player) {
        if (!this.hook.getPlaceholders().containsKey(player)) {
            return this.getDefaultOutput();
        }
        final BaseEventHook.EventPlaceholderContainer cont = this.hook.getPlaceholders().get(player);
        if (!cont.getPlaceholders().containsKey("opponent")) {
            return this.getDefaultOutput();
        }
        // Decided by entity type rather than instanceof Player.
        return ((Entity) cont.getPlaceholders().get("opponent")).getType().equals(EntityType.PLAYER);
    }
}
