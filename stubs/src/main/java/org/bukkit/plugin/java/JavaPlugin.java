// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin extends Plugin {

	private File dataFolder;
	private PluginDescriptionFile description;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	// Stand-in: the host hands over the plug-in's folder and its plugin.yml
	public void init(File dataFolder, ConfigurationSection pluginYml) {
		this.dataFolder = dataFolder;
		description = new PluginDescriptionFile(pluginYml.getString("version"));
		ConfigurationSection section = pluginYml.getConfigurationSection("commands");
		for (String name : section.getKeys(false))
			commands.put(name, new PluginCommand(name, section.getString(name + ".usage")));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	// Copies the bundled resource into the data folder
	public void saveResource(String name, boolean replace) {
		File file = new File(dataFolder, name);
		// An existing file is kept silently; Bukkit logs a warning then.
		if (file.exists() && !replace)
			return;
		dataFolder.mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(name)) {
			Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
