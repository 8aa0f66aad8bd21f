package be.velledex.animatednamescore.eventhooks;

import be.velledex.animatednamescore.placeholders.OnlinePlaceholderReplacer;

import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Placeholder for the opponent's current health; 0.0 when there is no opponent or the opponent has
 * no health.
 */
class VanillaCombatHook$10 extends OnlinePlaceholderReplacer<Double>
{
    final VanillaCombatHook hook;
    
    VanillaCombatHook$10(final VanillaCombatHook hook, final Class clazz) {
        super(clazz);
        this.hook = hook;
    }
    
    @Override
    public Double getResult(final String key, final Player player) {
        return this.getOpponentHealth(key, player);
    }
    
    public Double getOpponentHealth(final String key, final Player player) {
        if (!this.hook.getPlaceholders().containsKey(player)) {
            return 0.0;
        }
        final BaseEventHook.EventPlaceholderContainer cont = this.hook.getPlaceholders().get(player);
        if (!cont.getPlaceholders().containsKey("opponent")) {
            return 0.0;
        }
        final Entity entity = (Entity) cont.getPlaceholders().get("opponent");
        // Only Damageable entities have health; anything else reads as 0.0 rather than failing the
        // cast.
        if (!(entity instanceof Damageable)) {
            return 0.0;
        }
        return ((Damageable)entity).getHealth();
    }
}
