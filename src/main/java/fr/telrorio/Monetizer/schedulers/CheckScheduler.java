/*
 * Every 30 seconds this polls a remote API off the main thread. On every 240th run it checks for a
 * newer plugin version and alerts players with monetizer.update. On each run, if an owner UUID is
 * set and the service reports ONLINE, it handles each online player whose record has ad or ad_test
 * set to true. A reward runs the configured console commands, resets the player's fields and
 * credits the owner through clicked().
 */
package fr.telrorio.Monetizer.schedulers;

import fr.telrorio.Monetizer.MainClass;
import fr.telrorio.Monetizer.custom.Status;
import fr.telrorio.Monetizer.managers.ConfigManager;
import fr.telrorio.Monetizer.utils.Checker;
import fr.telrorio.Monetizer.utils.DataUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CheckScheduler {
	/**
	 * Timer runs since the last version check; only the timer task touches it.
	 */
	private static int count = 0;
	
	public static void start() {
		// The API's requests are made off the main thread, and the reward's commands run back on it.
		Bukkit.getScheduler().runTaskTimerAsynchronously(MainClass.getInstance(), new Runnable() {
			@Override
			public void run() {
				// count rises before the test, so the first version check comes on the 240th run,
				// not at startup.
				count++;
				if (count >= 240) { //two hours, 30secs*240
					count = 0;
					if (Checker.checkUpdate(MainClass.getInstance())) {
						MainClass.update = true;
						for (Player pls : Bukkit.getOnlinePlayers()) {
							if (pls.hasPermission("monetizer.update")) {
								pls.sendMessage("§d[§6Monetizer§d] §r" + ConfigManager.getText("Update"));
							}
						}
					}
				}
				// The value "No_one" turns off all ad polling; otherwise this UUID is also the
				// record that clicked() updates.
				if (!MainClass.getInstance().getConfig().getString("OwnerUuid").equalsIgnoreCase("No_one")) {
					if (Checker.checkStatus() == Status.ONLINE) {
						for (Player pls : Bukkit.getOnlinePlayers()) {
							if (DataUtils.entryExists(pls.getUniqueId().toString(), "players")) {
								// ad is checked before ad_test, so a player with both true is
								// rewarded now and has the test confirmed on a later run.
								if (DataUtils.getString("players", pls.getUniqueId().toString(), "ad").equalsIgnoreCase("true")) {
									// dispatchCommand needs the main thread, so the commands are
									// queued there while the message and record writes below
									// continue on the async thread.
									Bukkit.getScheduler().runTask(MainClass.getInstance(), new Runnable() {
										@Override
										public void run() {
											for (String command : MainClass.getInstance().getConfig().getString("ConsoleCommand").split(",")) {
												// ConsoleCommand is comma-separated; "/give %player%
												// diamond,say hi" becomes "give Steve diamond" and
												// "say hi".
												Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replaceAll("/", "").replaceAll("%player%", pls.getName()));
											}
										}
									});
									pls.sendMessage("§d[§6Monetizer§d] §r" + ConfigManager.getText("Reward"));
									DataUtils.writeRecord("players", pls.getUniqueId().toString(), "viewID", "0");
									// Setting ad back to false keeps the same view from being
									// rewarded again on the next run.
									DataUtils.writeRecord("players", pls.getUniqueId().toString(), "ad", "false");
									SimpleDateFormat sdf = new SimpleDateFormat ("HH:mm:ss dd/MM/yyyy");
									DataUtils.writeRecord("players", pls.getUniqueId().toString(), "last", sdf.format(new Date()));
									clicked();
								} else if (DataUtils.getString("players", pls.getUniqueId().toString(), "ad_test").equalsIgnoreCase("true")) {
									pls.sendMessage("§d[§6Monetizer§d] §aPassed test !");
									DataUtils.writeRecord("players", pls.getUniqueId().toString(), "viewID", "0");
									DataUtils.writeRecord("players", pls.getUniqueId().toString(), "ad_test", "false");
								}
							}
						}
					}
				}
			}
		}, 20*30, 20*30);
	}
	
	/**
	 * Adds one click to the owner's record and, unless nextInt returns 0, one unit of money: a 6
	 * in 7 chance normally, 1 in 2 once an update has been found.
	 */
	private static void clicked() {
		MainClass.count();
		String uuid = MainClass.getInstance().getConfig().getString("OwnerUuid");
		int clicks = Integer.parseInt(DataUtils.getString("players", uuid, "clicks"))+1;
		DataUtils.writeRecord("players", uuid, "clicks", clicks+"");
        int odds = 7;
        if (MainClass.update) odds = 2;
        Random r = new Random();
        if (!(r.nextInt(odds) == 0)) {
        	int money = Integer.parseInt(DataUtils.getString("players", uuid, "money"))+1;
        	DataUtils.writeRecord("players", uuid, "money", money+"");
        }
	}
}
