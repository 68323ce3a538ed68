// Stand-in for Bukkit's FileConfiguration: loads and saves its map as block-style YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

	public FileConfiguration() {
		super(new LinkedHashMap<String, Object>());
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			new Yaml(options).dump(map, writer);
		}
	}

	public void load(File file) throws IOException {
		try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
			Object loaded = new Yaml().load(reader);
			// A top level that is not a map gives an empty map here, where Bukkit throws
			// InvalidConfigurationException, though an empty file loads empty in both.
			map = loaded instanceof Map ? keysAsStrings((Map<?, ?>) loaded) : new LinkedHashMap<String, Object>();
		}
	}

	// YAML reads a key such as 1 as a number; paths are strings
	private static Map<String, Object> keysAsStrings(Map<?, ?> loaded) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> entry : loaded.entrySet())
			map.put(String.valueOf(entry.getKey()),
					entry.getValue() instanceof Map ? keysAsStrings((Map<?, ?>) entry.getValue()) : entry.getValue());
		return map;
	}
}
