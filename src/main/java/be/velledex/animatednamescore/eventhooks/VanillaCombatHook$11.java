package be.velledex.animatednamescore.eventhooks;

import be.velledex.animatednamescore.placeholders.OnlinePlaceholderReplacer;

import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Placeholder for the opponent's maximum health; 0.0 when there is no opponent or the opponent has
 * no health.
 */
class VanillaCombatHook$11 extends OnlinePlaceholderReplacer<Double>
{
    final VanillaCombatHook hook;
    
    VanillaCombatHook$11(final VanillaCombatHook hook, final Class clazz) {
        super(clazz);
        this.hook = hook;
    }
    
    @Override
    public Double getResult(final String key, final Player player) {
        return this.getOpponentMaxHealth(key, player);
    }
    
    public Double getOpponentMaxHealth(final String key, final Player player) {
        if (!this.hook.getPlaceholders().containsKey(player)) {
            return 0.0;
        }
        final BaseEventHook.EventPlaceholderContainer cont = this.hook.getPlaceholders().get(player);
        if (!cont.getPlaceholders().containsKey("opponent")) {
            return 0.0;
        }
        final Entity entity = (Entity) cont.getPlaceholders().get("opponent");
        // Non-Damageable opponents read as 0.0, the same as having no opponent at all.
        if (!(entity instanceof Damageable)) {
            return 0.0;
        }
        return ((Damageable)entity).getMaxHealth();
    }
}
