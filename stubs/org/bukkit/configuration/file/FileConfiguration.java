// Stand-in for Bukkit's FileConfiguration: a YAML map read and written through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public abstract class FileConfiguration {
	private Map<String, Object> values = new LinkedHashMap<>();

	@SuppressWarnings("unchecked")
	public void load(File file) throws IOException, InvalidConfigurationException {
		try (FileReader reader = new FileReader(file)) {
			Object loaded = new Yaml().load(reader);
			if (loaded != null) values = (Map<String, Object>) loaded;
		} catch (YAMLException | ClassCastException e) {
			throw new InvalidConfigurationException();
		}
	}

	/**
	 * Bukkit creates missing parent folders first; this stub does not.
	 */
	public void save(File file) throws IOException {
		try (FileWriter writer = new FileWriter(file)) {
			new Yaml().dump(values, writer);
		}
	}

	/**
	 * A dotted path stays one flat key here; Bukkit nests it into sections.
	 */
	public void set(String path, Object value) {
		values.put(path, value);
	}

	public String getString(String path, String def) {
		Object value = values.get(path);
		return value == null ? def : value.toString();
	}
}
