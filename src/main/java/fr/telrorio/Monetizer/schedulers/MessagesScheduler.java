/*
 * Sends the configured Auto text to every online player on the main thread at a fixed interval,
 * unless AutoMessage is 0.
 */
package fr.telrorio.Monetizer.schedulers;

import fr.telrorio.Monetizer.MainClass;
import fr.telrorio.Monetizer.managers.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class MessagesScheduler {
	public static void start() {
		int time = MainClass.getInstance().getConfig().getInt("AutoMessage");
		if (time != 0) {
			// AutoMessage is in seconds; at 20 ticks a second, 60 gives a 1200-tick delay and
			// period.
			time = time *20;
			Bukkit.getScheduler().scheduleSyncRepeatingTask(MainClass.getInstance(), new Runnable() {
				@Override
				public void run() {
					for (Player pls : Bukkit.getOnlinePlayers()) {
						pls.sendMessage("§d[§6Monetizer§d] §r" + ConfigManager.getText("Auto"));
					}
				}
			}, time, time);
		}
	}
}
