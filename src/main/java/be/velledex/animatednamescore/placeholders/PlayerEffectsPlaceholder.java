/*
 * Supplies placeholders about a player's active potion effects: a count, and six list
 * placeholders. Each list placeholder returns one string per effect, giving its type name, type
 * duration modifier, instant flag, amplifier, remaining duration or ambient flag. Each replacer
 * reads getActivePotionEffects anew, and a null collection gives 0 or an empty array. No plugin
 * condition is added, and initialize has no settings to load.
 */
package be.velledex.animatednamescore.placeholders;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;

import be.velledex.animatednamescore.utils.ListUtils;

public class PlayerEffectsPlaceholder extends Placeholder {
	
	public PlayerEffectsPlaceholder(Plugin plg) {
		super(plg, "playereffects");
		setDescription("Player Effects");
		addPlaceholder("effects_count", "Amount of active effects",
				new OnlinePlaceholderReplacer<Integer>(Integer.class) {

					@Override
					public Integer getResult(String name, Player p) {
						Collection<PotionEffect> effects = p.getActivePotionEffects();
						// The null check only guards the count; an empty collection already gives
						// 0 through size.
						if (effects == null)
							return 0;
						return effects.size();
					}
				});
		
		addPlaceholder("effects_name:", "Active effect name",
				new OnlinePlaceholderReplacer<String[]>(String[].class) {

					@Override
					public String[] getResult(String name, Player p) {
						// Entries follow the collection's iteration order. Each list placeholder
						// iterates separately, so positions line up across them only when that
						// order is the same on every call.
						List<String> result = new ArrayList<String>();
						Collection<PotionEffect> effects = p.getActivePotionEffects();
						if (effects == null)
							return ListUtils.toStringArray(result);
						for (PotionEffect effect : effects) {
							result.add(effect.getType().getName());
						}
						return ListUtils.toStringArray(result);
					}
				});
		
		addPlaceholder("effects_durationmodified:", "Active effect duration modifier",
				new OnlinePlaceholderReplacer<String[]>(String[].class) {

					@Override
					public String[] getResult(String name, Player p) {
						List<String> result = new ArrayList<String>();
						Collection<PotionEffect> effects = p.getActivePotionEffects();
						if (effects == null)
							return ListUtils.toStringArray(result);
						for (PotionEffect effect : effects) {
							// This reads the modifier of the effect type, not of the particular
							// effect, so two effects of one type give the same value.
							result.add(String.valueOf(effect.getType().getDurationModifier()));
						}
						return ListUtils.toStringArray(result);
					}
				});
		
		addPlaceholder("effects_isinstant:", "Active effect is instant",
				new OnlinePlaceholderReplacer<String[]>(String[].class) {

					@Override
					public String[] getResult(String name, Player p) {
						List<String> result = new ArrayList<String>();
						Collection<PotionEffect> effects = p.getActivePotionEffects();
						if (effects == null)
							return ListUtils.toStringArray(result);
						for (PotionEffect effect : effects) {
							result.add(String.valueOf(effect.getType().isInstant()));
						}
						return ListUtils.toStringArray(result);
					}
				});
		
		addPlaceholder("effects_amplifier:", "Active effect amplifier",
				new OnlinePlaceholderReplacer<String[]>(String[].class) {

					@Override
					public String[] getResult(String name, Player p) {
						List<String> result = new ArrayList<String>();
						Collection<PotionEffect> effects = p.getActivePotionEffects();
						if (effects == null)
							return ListUtils.toStringArray(result);
						for (PotionEffect effect : effects) {
							// Bukkit amplifiers start at 0, so an effect at level II shows 1.
							result.add(String.valueOf(effect.getAmplifier()));
						}
						return ListUtils.toStringArray(result);
					}
				});
		
		
		addPlaceholder("effects_duration:", "Active effect duration",
				new OnlinePlaceholderReplacer<String[]>(String[].class) {

					@Override
					public String[] getResult(String name, Player p) {
						List<String> result = new ArrayList<String>();
						Collection<PotionEffect> effects = p.getActivePotionEffects();
						if (effects == null)
							return ListUtils.toStringArray(result);
						for (PotionEffect effect : effects) {
							// Bukkit effect durations are in server ticks, so 600 means thirty
							// seconds at the usual 20 ticks per second.
							result.add(String.valueOf(effect.getDuration()));
						}
						return ListUtils.toStringArray(result);
					}
				});
		
		addPlaceholder("effects_isambient:", "Active effect is ambient",
				new OnlinePlaceholderReplacer<String[]>(String[].class) {

					@Override
					public String[] getResult(String name, Player p) {
						List<String> result = new ArrayList<String>();
						Collection<PotionEffect> effects = p.getActivePotionEffects();
						if (effects == null)
							return ListUtils.toStringArray(result);
						for (PotionEffect effect : effects) {
							// Booleans here, as in the instant list, become the text true or false
							// through String.valueOf.
							result.add(String.valueOf(effect.isAmbient()));
						}
						return ListUtils.toStringArray(result);
					}
				});
		this.registerPlaceHolder(this);
	}

	@Override
	public void initialize() {

	}
}
