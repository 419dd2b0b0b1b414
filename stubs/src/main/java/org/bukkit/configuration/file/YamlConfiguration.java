// Stand-in for the Bukkit API: only what JoinManagerPlus calls, reading and writing YAML with
// SnakeYAML. The leading "# " lines of a file are its header.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration cfg = new YamlConfiguration();
		if (file.exists()) {
			try {
				String text = Files.readString(file.toPath());
				StringBuilder header = new StringBuilder();
				for (String line : text.split("\n")) {
					if (!line.startsWith("#")) {
						break;
					}
					header.append(line.replaceFirst("^# ?", "")).append('\n');
				}
				cfg.options.header = header.length() > 0 ? header.toString() : null;
				Object root = new Yaml().load(text);
				// A file whose top level isn't a map loads empty and without a message here.
				// Bukkit logs an error for it.
				if (root instanceof Map) {
					cfg.data.putAll((Map<String, Object>) root);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cfg;
	}

	private static void merge(Map<String, Object> target, Map<String, Object> source) {
		source.forEach((key, value) -> {
			if (value instanceof Map && (target.get(key) == null || target.get(key) instanceof Map)) {
				merge((Map<String, Object>) target.computeIfAbsent(key, k -> new LinkedHashMap<String, Object>()),
						(Map<String, Object>) value);
			} else {
				target.putIfAbsent(key, value);
			}
		});
	}

	@Override
	public void save(File file) throws IOException {
		if (options.copyDefaults) {
			merge(data, defaults);
		}
		StringBuilder text = new StringBuilder();
		if (options.copyHeader && options.header != null) {
			for (String line : options.header.split("\n")) {
				text.append("# ").append(line).append('\n');
			}
		}
		DumperOptions dump = new DumperOptions();
		dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		if (!data.isEmpty()) {
			text.append(new Yaml(dump).dump(data));
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}
}
