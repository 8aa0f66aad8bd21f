package be.velledex.animatednamescore.eventhooks;

import be.velledex.animatednamescore.placeholders.OnlinePlaceholderReplacer;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

/**
 * Placeholder giving the opponent's name only when the opponent is a player; empty otherwise.
 */
class VanillaCombatHook$8 extends OnlinePlaceholderReplacer<String>
{
    final VanillaCombatHook hook;
    
    VanillaCombatHook$8(final VanillaCombatHook hook, final Class clazz) {
        super(clazz);
        this.hook = hook;
    }
    
    @Override
    public String getResult(final String key, final Player player) {
        return this.getOpponentPlayerName(key, player);
    }
    
    public String getOpponentPlayerName(final String key, final Player player) {
        if (!this.hook.getPlaceholders().containsKey(player)) {
            return this.getDefaultOutput();
        }
        final BaseEventHook.EventPlaceholderContainer cont = this.hook.getPlaceholders().get(player);
        if (!cont.getPlaceholders().containsKey("opponent")) {
            return this.getDefaultOutput();
        }
        final Entity entity = (Entity) cont.getPlaceholders().get("opponent");
        // Non-player opponents return the default, unlike the "_opponent_name" placeholder, which
        // falls back to the type name.
        if (!entity.getType().equals(EntityType.PLAYER)) {
            return this.getDefaultOutput();
        }
        return ((Player)entity).getName();
    }
}
