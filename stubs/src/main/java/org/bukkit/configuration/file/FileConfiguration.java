// Stand-in for the Bukkit API: only what JoinManagerPlus calls. Values live in nested maps, one per
// dotted path part; YamlConfiguration reads and writes them.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {

	protected final Map<String, Object> data = new LinkedHashMap<>();
	protected final Map<String, Object> defaults = new LinkedHashMap<>();
	protected final Options options = new Options();

	public static class Options {
		String header;
		boolean copyHeader = true;
		boolean copyDefaults;

		public Options header(String header) {
			this.header = header;
			return this;
		}

		public Options copyHeader(boolean copyHeader) {
			this.copyHeader = copyHeader;
			return this;
		}

		public Options copyDefaults(boolean copyDefaults) {
			this.copyDefaults = copyDefaults;
			return this;
		}
	}

	public Options options() {
		return options;
	}

	public void addDefault(String path, Object value) {
		Map<String, Object> section = defaults;
		String[] parts = path.split("\\.");
		for (int i = 0; i < parts.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(parts[i], k -> new LinkedHashMap<String, Object>());
		}
		section.put(parts[parts.length - 1], value instanceof Object[] ? Arrays.asList((Object[]) value) : value);
	}

	private static Object find(Object section, String path) {
		for (String part : path.split("\\.")) {
			section = section instanceof Map ? ((Map<?, ?>) section).get(part) : null;
		}
		return section;
	}

	public Object get(String path) {
		Object value = find(data, path);
		return value != null ? value : find(defaults, path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value != null ? value.toString() : null;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List<?> values) {
			// Every element becomes String.valueOf here, nulls and maps included; Bukkit keeps
			// only strings and primitive wrappers.
			values.forEach(v -> list.add(String.valueOf(v)));
		}
		return list;
	}

	public abstract void save(File file) throws IOException;
}
