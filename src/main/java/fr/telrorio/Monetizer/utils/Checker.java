/*
 * Asks the remote API for the latest plugin version and for the service status.
 */
package fr.telrorio.Monetizer.utils;

import fr.telrorio.Monetizer.custom.Status;
import fr.telrorio.Monetizer.managers.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class Checker {
	public static boolean checkUpdate(Plugin plugin) {
		String version = plugin.getDescription().getVersion();
		String newVersion = JavaRequest.request("https://monetizer-api.example/monetizer/monetizer_api.php", "command=checkVersion");
		// Any reply other than the running version, ignoring case, counts as an update, even an
		// older one; no reply means no update.
		if (newVersion == null || version.equalsIgnoreCase(newVersion)) return false;
		return true;
	}
	
	public static Status checkStatus() {
		// A reply other than Maintenance or Offline, ignoring case, counts as ONLINE.
		Status status = Status.ONLINE;
		String answer = JavaRequest.request("https://monetizer-api.example/monetizer/monetizer_api.php", "command=checkStatus");
		if (answer != null) {
			if (answer.equalsIgnoreCase("Maintenance")) status=Status.MAINTENANCE;
			else if (answer.equalsIgnoreCase("Offline")) status=Status.OFFLINE;
		} else {
			// No reply logs the Internet notice to the console and gives DISCONNECTED.
			Bukkit.getConsoleSender().sendMessage("§d[§6Monetizer§d] §r" + ConfigManager.getText("Internet"));
			status=Status.DISCONNECTED;
		}
		return status;
	}
}
