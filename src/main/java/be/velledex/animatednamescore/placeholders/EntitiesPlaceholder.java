/*
 * Builds entity-count placeholders from the worlds loaded when the constructor runs and from every
 * EntityType. There are three kinds: a total per world, a count per world and type, and a count
 * per type across all worlds. Names are lowercased and joined with underscores: world
 * "World_Nether" and type ZOMBIE give entities_world_nether and entities_world_nether_zombie, and
 * the server-wide name is entities_zombie. Every replacer counts again on each call by looking up
 * entities by class in each world. The two typed replacers share one body, which finds the wanted
 * count by rebuilding names and matching them against the attribute.
 */
package be.velledex.animatednamescore.placeholders;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.plugin.Plugin;

public class EntitiesPlaceholder extends Placeholder {
    public EntitiesPlaceholder(Plugin plugin) {
        super(plugin, "entities");
        setDescription("World entities placeholders");
        for (final EntityType type : EntityType.values()) {
            // The world list is read once here, so a world loaded later gets no placeholders from
            // this instance.
            for (final World world : Bukkit.getWorlds()) {
                // The anonymous replacer captures this loop's world, so each world total counts
                // only its own world.
                addOfflinePlaceholder("entities_" + world.getName().toLowerCase(),
                        "Amount of entities in world " + world.getName(), false,
                        new PlaceholderReplacer<Integer>(Integer.class) {
                            public Integer getWorldEntityCount(String attribute, OfflinePlayer player) {

                                try {
                                    // Collects the entities of every entity type's class in this
                                    // world, so an entity whose class extends another type's class
                                    // counts once; a type without an entity class has none.
                                    Set<Entity> entities = new HashSet<Entity>();
                                    for (EntityType entityType : EntityType.values()) {
                                        if (entityType.getEntityClass() != null)
                                            entities.addAll(world.getEntitiesByClass(entityType.getEntityClass()));
                                    }
                                    return entities.size();
                                } catch (Exception ex) {
                                    // Any failure while counting makes the whole world total 0.
                                    return 0;

                                }

                            }

                            @Override
                            public Object getResult(String attribute, OfflinePlayer player) {
                                return getWorldEntityCount(attribute, player);
                            }
                        });
                // Name for one type in one world. Its replacer ignores the captured world and type
                // and finds its answer from the attribute string alone.
                addOfflinePlaceholder("entities_" + world.getName().toLowerCase() + "_" + type.name().toLowerCase(),
                        "Amount of " + type.name().toLowerCase() + " in world " + world.getName(), false,
                        new PlaceholderReplacer<Integer>(Integer.class) {
                            public Integer getWorldTypeEntityCount(String attribute, OfflinePlayer player) {

                                try {
                                    // Walks every type and, for each one, every world, rebuilding
                                    // the per-world name and comparing it to the attribute without
                                    // regard to case. A match returns that world's count at once.
                                    // Otherwise the world counts are summed, so after the inner
                                    // loop a server-wide name for the type returns the total: 4
                                    // zombies in one world and 3 in another give 7 for
                                    // entities_zombie.
                                    for (EntityType entityType : EntityType.values()) {
                                        int count = 0;
                                        for (World scannedWorld : Bukkit.getWorlds()) {
                                            int ownCount = scannedWorld.getEntitiesByClass(entityType.getEntityClass()).size();
                                            if (attribute.equalsIgnoreCase("entities_" + scannedWorld.getName().toLowerCase() + "_" + entityType.name().toLowerCase())) {
                                                return ownCount;
                                            }
                                            count += ownCount;
                                        }
                                        if (attribute.equalsIgnoreCase("entities_" + entityType.name().toLowerCase())) {
                                            return count;
                                        }
                                    }
                                } catch (Exception ex) {
                                }
                                // Reached when no rebuilt name matches the attribute or when a
                                // lookup throws; both cases give 0.
                                return 0;
                            }

                            @Override
                            public Object getResult(String attribute, OfflinePlayer player) {
                                return getWorldTypeEntityCount(attribute, player);
                            }
                        });
            }
            // Added once per type, outside the world loop, and summed over the worlds loaded at
            // the time of the call rather than at construction.
            addOfflinePlaceholder("entities_" + type.name().toLowerCase(),
                    "Amount of " + type.name().toLowerCase() + " in the server", false,
                    new PlaceholderReplacer<Integer>(Integer.class) {
                        public Integer getServerTypeEntityCount(String attribute, OfflinePlayer player) {

                            try {
                                // The same search as the per-world-type replacer. The attribute,
                                // not the captured type, picks the result, so a per-world name
                                // passed here is answered as well.
                                for (EntityType entityType : EntityType.values()) {
                                    int count = 0;
                                    for (World scannedWorld : Bukkit.getWorlds()) {
                                        int ownCount = scannedWorld.getEntitiesByClass(entityType.getEntityClass()).size();
                                        if (attribute.equalsIgnoreCase("entities_" + scannedWorld.getName().toLowerCase() + "_" + entityType.name().toLowerCase())) {
                                            return ownCount;
                                        }
                                        count += ownCount;
                                    }
                                    if (attribute.equalsIgnoreCase("entities_" + entityType.name().toLowerCase())) {
                                        return count;
                                    }
                                }
                            } catch (Exception ex) {
                            }
                            return 0;
                        }

                        @Override
                        public Object getResult(String attribute, OfflinePlayer player) {

                            return getServerTypeEntityCount(attribute, player);

                        }
                    });
        }
        // Registration follows every add, so the group is complete when it is handed over.
        registerPlaceHolder(this);
    }

    @Override
    public void initialize() {
    }
}
