// Stand-in for a server world: a name and the entities placed in it.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.World;
import org.bukkit.entity.Entity;

public class StandInWorld implements World {
	private final String name;
	private final List<Entity> entities = new CopyOnWriteArrayList<Entity>();

	public StandInWorld(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	public void addEntity(Entity entity) {
		entities.add(entity);
	}

	public void removeEntity(Entity entity) {
		entities.remove(entity);
	}

	@Override
	public <T extends Entity> Collection<T> getEntitiesByClass(Class<T> cls) {
		List<T> found = new ArrayList<T>();
		for (Entity entity : entities) {
			if (cls.isAssignableFrom(entity.getType().getEntityClass()))
				found.add(cls.cast(entity));
		}
		return found;
	}
}
