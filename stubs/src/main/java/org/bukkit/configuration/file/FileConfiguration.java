// Stand-in for the Bukkit API: YAML read by dotted paths ("Spawn.x" is x under Spawn).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {
	final File file;
	Map<String, Object> root;

	public FileConfiguration(File file) {
		this.file = file;
		try {
			root = file.exists() ? new Yaml().load(Files.readString(file.toPath())) : null;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (root == null) {
			root = new LinkedHashMap<>();
		}
	}
	public void save() {
		try {
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), new Yaml().dump(root));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		}
		return value;
	}
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		}
		// A null value is kept as a null entry, whereas Bukkit removes the key.
		section.put(keys[keys.length - 1], value);
	}
	public String getString(String path) { return Objects.toString(get(path), null); }
	public int getInt(String path) { return get(path) instanceof Number number ? number.intValue() : 0; }
	public boolean getBoolean(String path) { return get(path) instanceof Boolean value && value; }
	/**
	 * Gives the raw map, not a ConfigurationSection as Bukkit does.
	 */
	public Map<?, ?> getConfigurationSection(String path) { return get(path) instanceof Map<?, ?> section ? section : null; }
}
