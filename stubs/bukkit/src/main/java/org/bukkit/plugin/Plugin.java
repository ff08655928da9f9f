// Stand-in for the Bukkit API (org.bukkit.plugin.Plugin).
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Declares far fewer methods than Bukkit's Plugin.
 */
public interface Plugin {
	PluginDescriptionFile getDescription();

	FileConfiguration getConfig();

	void reloadConfig();

	Server getServer();

	Logger getLogger();

	boolean isEnabled();
}
