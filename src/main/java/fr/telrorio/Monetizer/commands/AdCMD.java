/*
 * Runs the ad request for players: when an owner is configured it shows a loading menu, checks the
 * remote status and, for maintenance, offline or disconnected, closes the menu with a message.
 * Otherwise it applies a one-hour cooldown kept in the "last" field of the player's row in the
 * "players" table. A player without a row gets one with default values and may view at once, as
 * may one whose "last" is "Never". An eligible player receives a clickable link built from their
 * UUID and a view id, reusing a stored id or saving a new random one first. The console gets only
 * a refusal message.
 */
package fr.telrorio.Monetizer.commands;

import fr.telrorio.Monetizer.MainClass;
import fr.telrorio.Monetizer.custom.Status;
import fr.telrorio.Monetizer.managers.ConfigManager;
import fr.telrorio.Monetizer.managers.VersionsManager;
import fr.telrorio.Monetizer.menu.LoadingMenu;
import fr.telrorio.Monetizer.utils.Checker;
import fr.telrorio.Monetizer.utils.DataUtils;
import fr.telrorio.Monetizer.utils.TimeUtils;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class AdCMD implements CommandExecutor{

	/**
	 * Static so other code can start the ad flow without onCommand; canView starts false and only
	 * the three eligible paths set it.
	 */
	public static void doCommand(CommandSender sender) {
		boolean canView = false;
		
		if(sender instanceof Player) {
			Player p = (Player) sender;
			
			// The value No_one, in any case, means no owner is set, and then no menu opens and no
			// status is checked.
			if(MainClass.getInstance().getConfig().getString("OwnerUuid").equalsIgnoreCase("No_one")) {
				p.sendMessage("§d[§6Monetizer§d] §r"+ConfigManager.getText("NoOwner"));
			}else {
				LoadingMenu.openMenu(p);
				
				// The loading menu stays open while the remote status is checked, and is closed when
				// the status refuses the ad.
				Status status = Checker.checkStatus();
				
				if(status == Status.MAINTENANCE) {
					p.sendMessage("§d[§6Monetizer§d] §r"+ConfigManager.getText("Maintenance"));
					if(p.getOpenInventory() != null) {
						p.closeInventory();
					}
				}else if(status == Status.OFFLINE) {
					p.sendMessage("§d[§6Monetizer§d] §r"+ConfigManager.getText("Offline"));
					if(p.getOpenInventory() != null) {
						p.closeInventory();
					}
				}else if(status == Status.DISCONNECTED) {
					p.sendMessage("§d[§6Monetizer§d] §r"+ConfigManager.getText("Disconnected"));
					if(p.getOpenInventory() != null) {
						p.closeInventory();
					}
				}else {
					// Any status other than the three above reaches this eligibility check.
					if(!DataUtils.entryExists(p.getUniqueId().toString(), "players")) {
						// The values are positional and must follow the table's column order;
						// "Never" is the same marker the else branch treats as no earlier view.
						ArrayList<String> values = new ArrayList<String>();
						values.add(p.getUniqueId().toString());
						values.add("0");
						values.add("false");
						values.add("false");
						values.add("0");
						values.add("0");
						values.add("Never");	
						
						DataUtils.insertRecord("players", values);
						// A newly inserted player may view immediately.
						canView = true;
					}else {
						if(DataUtils.getString("players", p.getUniqueId().toString(), "last").equalsIgnoreCase("Never")) {
							canView = true;
						}else {
							// The pattern has to match the format in which "last" was written,
							// time first and then day/month/year.
							SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy");
							Date last = null;
							try {
								last = sdf.parse(DataUtils.getString("players", p.getUniqueId().toString(), "last"));
							} catch (ParseException e) {
								e.printStackTrace();
							}
							
							// A player can view one ad per hour
							long at = last.getTime() + TimeUnit.HOURS.toMillis(1);
							
							// The comparison is strict; for example, with last at 10:00:00 the
							// limit is 11:00:00, and a request at 10:40:00 gets the wait message
							// with the time left until 11:00:00.
							if(new Date().getTime() > at) {
								canView = true;
							}else {
								Date future = new Date();
								future.setTime(at);
								
								p.sendMessage("§d[§6Monetizer§d] §r"+ConfigManager.getText("AdWait").replaceAll("%time%", TimeUtils.timeBetween(new Date(), future)));
								
								if(p.getOpenInventory() != null) {
									p.closeInventory();
								}
							}
						}
					}
					if(canView) {
						// A stored id of 0 means none is assigned yet; a nonzero id is reused, so
						// repeated requests give the same link.
						if(DataUtils.getInt("players", p.getUniqueId().toString(), "viewID") != 0) {

							String link = "https://adviews.example/monetizer/view?u="+p.getUniqueId().toString()+"&v="+DataUtils.getInt("players", p.getUniqueId().toString(), "viewID")+"&t=n";
							
							VersionsManager.use().sendJSONMessage(p, "{\"text\":\""+link+"\",\"underlined\":true,\"color\":\"aqua\",\"clickEvent\":{\"action\":\"open_url\",\"value\":\""+link+"\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"Click to open !\"}}");
							
							if(p.getOpenInventory() != null) {
								p.closeInventory();
							}
							
						}else {
							// nextInt(99999999) yields 0 to 99999998, so adding 1 gives 1 to
							// 99999999 and never the 0 that means unassigned.
							int viewID = new SecureRandom().nextInt(99999999) +1;
							// Saved before the link is sent, so the next request finds and reuses
							// it.
							DataUtils.writeRecord("players", p.getUniqueId().toString(), "viewID", viewID+"");
							
							String link = "https://adviews.example/monetizer/view?u="+p.getUniqueId().toString()+"&v="+viewID+"&t=n";
							
							VersionsManager.use().sendJSONMessage(p, "{\"text\":\""+link+"\",\"underlined\":true,\"color\":\"aqua\",\"clickEvent\":{\"action\":\"open_url\",\"value\":\""+link+"\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"Click to open !\"}}");
							
							if(p.getOpenInventory() != null) {
								p.closeInventory();
							}	
						}
					}
				}
				
			}
		}
		
		// A separate check rather than an else, so a sender that is neither a player nor the
		// console gets no reply.
		if(sender instanceof ConsoleCommandSender) {
			ConsoleCommandSender c = (ConsoleCommandSender) sender;
			
			c.sendMessage("§d[§6Monetizer§d] §r"+ConfigManager.getText("NoConsole"));
		}
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Always returning true keeps the server from printing the command's usage text.
		doCommand(sender);
		
		return true;
	}
}
