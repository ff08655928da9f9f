// Stand-in for the Bukkit API (org.bukkit.configuration.Configuration).
package org.bukkit.configuration;

public interface Configuration {
	String getString(String path);
}
