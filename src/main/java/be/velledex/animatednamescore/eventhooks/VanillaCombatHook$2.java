package be.velledex.animatednamescore.eventhooks;

import be.velledex.animatednamescore.util.health.HealthBarFormatter;
import be.velledex.animatednamescore.placeholders.OnlinePlaceholderReplacer;

import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Placeholder that renders the opponent's health as a bar through HealthBarFormatter, or an empty
 * string when none can be drawn.
 */
class VanillaCombatHook$2 extends OnlinePlaceholderReplacer<String>
{
    final VanillaCombatHook hook;
    
    VanillaCombatHook$2(final VanillaCombatHook hook, final Class clazz) {
        super(clazz);
        this.hook = hook;
    }
    
    @Override
    public String getResult(final String key, final Player player) {
        return this.getOpponentHealthBar(key, player);
    }
    
    public String getOpponentHealthBar(final String key, final Player player) {
        if (!this.hook.getPlaceholders().containsKey(player)) {
            return this.getDefaultOutput();
        }
        final BaseEventHook.EventPlaceholderContainer cont = this.hook.getPlaceholders().get(player);
        if (!cont.getPlaceholders().containsKey("opponent")) {
            return this.getDefaultOutput();
        }
        final Entity entity = (Entity) cont.getPlaceholders().get("opponent");
        if (!(entity instanceof Damageable)) {
            return this.getDefaultOutput();
        }
        final Damageable dmg = (Damageable)entity;
        // Uses current and maximum health together, so the bar shows how much health the opponent
        // has left.
        return HealthBarFormatter.format(dmg.getHealth(), dmg.getMaxHealth());
    }
}
