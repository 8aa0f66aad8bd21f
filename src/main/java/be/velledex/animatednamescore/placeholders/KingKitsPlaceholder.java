/*
 * Registers three KingKits placeholders under the "kingkits" identifier, with the KingKits plugin
 * added as a condition. The score is resolved for offline players by their UUID, while kill streak
 * and current kit need an online Player. Each replacer calls KingKitsAPI directly at lookup time.
 */
package be.velledex.animatednamescore.placeholders;

import com.faris.kingkits.KingKitsAPI;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class KingKitsPlaceholder extends Placeholder {

	public KingKitsPlaceholder(Plugin plugin) {
		super(plugin, "kingkits");

		addCondition(ConditionType.PLUGIN, "KingKits");
		setDescription("KingKits");
		setPluginURL("https://www.spigotmc.org/resources/kingkits.2209/");

		addOfflinePlaceholder("kingkits_score", "KingKits player score", true,
				new PlaceholderReplacer<Integer>(Integer.class) {

					@Override
					public Integer getResult(String placeholder, OfflinePlayer entity) {
						return KingKitsAPI.getScore(entity.getUniqueId());
					}
				});
		addPlaceholder("kingkits_killstreak", "KingKits player kill streak",
				new OnlinePlaceholderReplacer<Long>(Long.class) {

					@Override
					public Long getResult(String placeholder, Player entity) {
						return KingKitsAPI.getKillstreak(entity);
					}
				});

		addPlaceholder("kingkits_kit", "KingKits player kit",
				new OnlinePlaceholderReplacer<String>(String.class) {

					@Override
					public String getResult(String placeholder, Player entity) {
						return KingKitsAPI.getKit(entity);
					}
				});

		// Registration comes last, so all three placeholders are already added when this object is
		// handed over.
		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {

	}

}
