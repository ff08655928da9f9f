package fr.telrorio.Monetizer.utils;

import fr.telrorio.Monetizer.custom.Status;
import fr.telrorio.Monetizer.managers.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Checker {
	public static boolean checkUpdate(JavaPlugin plugin) {
		String version = plugin.getDescription().getVersion();
		String newVersion = JavaRequest.request("https://monetizer-api.example/monetizer/monetizer_api.php", "command=checkVersion");
		if (newVersion == null || version.equalsIgnoreCase(newVersion)) return false;
		return true;
	}
	
	public static Status checkStatus() {
		Status s = Status.ONLINE;
		String ss = JavaRequest.request("https://monetizer-api.example/monetizer/monetizer_api.php", "command=checkStatus");
		if (ss != null) {
			if (ss.equalsIgnoreCase("Maintenance")) s=Status.MAINTENANCE;
			else if (ss.equalsIgnoreCase("Offline")) s=Status.OFFLINE;
		} else {
			Bukkit.getConsoleSender().sendMessage("§d[§6Monetizer§d] §r" + ConfigManager.getText("Internet"));
			s=Status.DISCONNECTED;
		}
		return s;
	}
}
