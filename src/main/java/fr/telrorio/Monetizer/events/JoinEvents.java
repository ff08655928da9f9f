/*
 * On join, this keeps the owner's stored name in step with the owner's current name and tells
 * players with the update permission about a pending update. While no owner is set, it prompts
 * owner-capable players to claim ownership. Otherwise, when join messages are on and the status
 * check returns ONLINE, it greets the player at most about once an hour. The "last" field in the
 * players table holds either a timestamp or "Never". Messages are scheduled 1, 2 and 3 ticks after
 * the join, so they arrive in that order.
 */
package fr.telrorio.Monetizer.events;

import fr.telrorio.Monetizer.MainClass;
import fr.telrorio.Monetizer.custom.Status;
import fr.telrorio.Monetizer.managers.ConfigManager;
import fr.telrorio.Monetizer.utils.Checker;
import fr.telrorio.Monetizer.utils.DataUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvents implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		final Player p = e.getPlayer();

		boolean canView = false;
		// The owner is matched by UUID, and the name is rewritten only when it differs, for
		// example after a rename.
		if (p.getUniqueId().toString().equals(MainClass.getInstance().getConfig().getString("OwnerUuid"))) {
			if (!p.getName().equals(MainClass.getInstance().getConfig().getString("OwnerName"))) {
				ConfigManager.modify("config.yml", "OwnerName", "\"" + p.getName() + "\"");
			}
		}
		if (MainClass.update) {
			if (p.hasPermission("monetizer.update")) {
				Bukkit.getScheduler().scheduleSyncDelayedTask(MainClass.getInstance(), new Runnable() {
					@Override
					public void run() {
						p.sendMessage("§d[§6Monetizer§d] §r" + ConfigManager.getText("Update"));
					}
				}, 1L);
			}
		}
		// "No_one" is the value that marks "no owner". While it is set, the owner prompt replaces
		// the join greeting entirely.
		if (MainClass.getInstance().getConfig().getString("OwnerUuid").equalsIgnoreCase("No_one")) {
			if (p.hasPermission("monetizer.manage.owner")) {
				Bukkit.getScheduler().scheduleSyncDelayedTask(MainClass.getInstance(), new Runnable() {
					@Override
					public void run() {
						p.sendMessage("§d[§6Monetizer§d] §r" + ConfigManager.getText("NoOwner"));
					}
				}, 2L);
			}
		} else {
			if (MainClass.getInstance().getConfig().getBoolean("JoinMessage")) {
				if (Checker.checkStatus() == Status.ONLINE) {
					if (!DataUtils.entryExists(p.getUniqueId().toString(), "players")) {
						// A new player gets seven values in table column order. The "Never" value
						// leaves no last time recorded, so the player qualifies for the greeting
						// at once.
						ArrayList<String> values = new ArrayList<String>();
						values.add(p.getUniqueId().toString());
						values.add("0");
						values.add("false");
						values.add("false");
						values.add("0");
						values.add("0");
						values.add("Never");
						DataUtils.insertRecord("players", values);
						canView = true;
					} else {
						if (DataUtils.getString("players", p.getUniqueId().toString(), "last")
								.equalsIgnoreCase("Never")) {
							canView = true;
						} else {
							// The stored time must match this pattern for the parse below to
							// succeed.
							SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy");

							Date last = null;
							try {
								last = sdf
										.parse(DataUtils.getString("players", p.getUniqueId().toString(), "last"));
							} catch (ParseException ex) {
								ex.printStackTrace();
							}

							// One hour is 3,600,000 ms. If last is T, the greeting shows only once
							// the current time is strictly greater than T + 3,600,000.
							long at = last.getTime() + TimeUnit.HOURS.toMillis(1);

							if (new Date().getTime() > at) {
								canView = true;
							}
						}
					}
					if (canView) {
						Bukkit.getScheduler().scheduleSyncDelayedTask(MainClass.getInstance(), new Runnable() {
							@Override
							public void run() {
								p.sendMessage("§d[§6Monetizer§d] §r" + ConfigManager.getText("Join"));
							}
						}, 3L);

					}
				}
			}
		}
	}

}
