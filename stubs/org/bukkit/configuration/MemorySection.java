// Stand-in for the Bukkit API's MemorySection: a ConfigurationSection kept in nested maps.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
	protected Map<String, Object> map = new LinkedHashMap<String, Object>();

	protected MemorySection() {
	}

	private MemorySection(Map<String, Object> map) {
		this.map = map;
	}

	@Override
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			keys.add(entry.getKey());
			if (deep && entry.getValue() instanceof Map) {
				for (String sub : getConfigurationSection(entry.getKey()).getKeys(true))
					keys.add(entry.getKey() + "." + sub);
			}
		}
		return keys;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object get(String path) {
		Object current = map;
		// An empty path is looked up as a key here; Bukkit returns the section itself.
		for (String part : path.split("\\.")) {
			if (!(current instanceof Map))
				return null;
			current = ((Map<String, Object>) current).get(part);
		}
		return current;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void set(String path, Object value) {
		String[] parts = path.split("\\.");
		Map<String, Object> current = map;
		for (int i = 0; i < parts.length - 1; i++) {
			Object next = current.get(parts[i]);
			if (!(next instanceof Map)) {
				next = new LinkedHashMap<String, Object>();
				current.put(parts[i], next);
			}
			current = (Map<String, Object>) next;
		}
		if (value == null)
			current.remove(parts[parts.length - 1]);
		else
			current.put(parts[parts.length - 1], value);
	}

	@Override
	public String getString(String path) {
		Object value = get(path);
		// A section gives null here, where Bukkit returns its text form.
		return value == null || value instanceof Map ? null : String.valueOf(value);
	}

	@Override
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			// Every item is kept as text; Bukkit keeps only strings and primitive wrappers.
			for (Object item : (List<?>) value)
				list.add(String.valueOf(item));
		}
		return list;
	}

	@Override
	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : false;
	}

	@Override
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	@Override
	public long getLong(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0L;
	}

	@SuppressWarnings("unchecked")
	@Override
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new MemorySection((Map<String, Object>) value) : null;
	}
}
