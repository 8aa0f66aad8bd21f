package be.velledex.animatednamescore.eventhooks;

import be.velledex.animatednamescore.placeholders.OnlinePlaceholderReplacer;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

/**
 * Placeholder giving the player's name for a player opponent, or the entity type's enum name for
 * any other opponent.
 */
class VanillaCombatHook$9 extends OnlinePlaceholderReplacer<String>
{
    final VanillaCombatHook hook;
    
    VanillaCombatHook$9(final VanillaCombatHook hook, final Class clazz) {
        super(clazz);
        this.hook = hook;
    }
    
    @Override
    public String getResult(final String key, final Player player) {
        return this.getOpponentName(key, player);
    }
    
    public String getOpponentName(final String key, final Player player) {
        if (!this.hook.getPlaceholders().containsKey(player)) {
            return this.getDefaultOutput();
        }
        final BaseEventHook.EventPlaceholderContainer cont = this.hook.getPlaceholders().get(player);
        if (!cont.getPlaceholders().containsKey("opponent")) {
            return this.getDefaultOutput();
        }
        final Entity entity = (Entity) cont.getPlaceholders().get("opponent");
        if (!entity.getType().equals(EntityType.PLAYER)) {
            // Uses the enum constant name, which is not necessarily the same as
            // getType().getName() used by the entity type placeholder.
            return entity.getType().name();
        }
        return ((Player)entity).getName();
    }
}
