/*
 * Opens the management menu for players holding monetizer.manage. A loading menu stays up while
 * the remote status is checked; maintenance, offline or disconnected close it with a message, and
 * any other status opens the main menu. The console gets the NoConsole message.
 */
package fr.telrorio.Monetizer.commands.subcommands;

import fr.telrorio.Monetizer.custom.Status;
import fr.telrorio.Monetizer.managers.ConfigManager;
import fr.telrorio.Monetizer.menu.LoadingMenu;
import fr.telrorio.Monetizer.menu.MainMenu;
import fr.telrorio.Monetizer.utils.Checker;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class ManageSubCMD {

	public static void doCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			
			if(p.hasPermission("monetizer.manage")) {
				
				LoadingMenu.openMenu(p);
				
				// checkStatus returns before any branch runs, so the player sees the loading menu
				// until the answer arrives.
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
					
					// Any status not matched above, including values not listed, leads here.
					MainMenu.openMenu(p);
					
				}
				
			}else {
				p.sendMessage("§d[§6Monetizer§d] §r"+ConfigManager.getText("NoPermission"));
			}
			
		}
		
		if(sender instanceof ConsoleCommandSender) {
			ConsoleCommandSender c = (ConsoleCommandSender) sender;
			
			c.sendMessage("§d[§6Monetizer§d] §r"+ConfigManager.getText("NoConsole"));
		}
		
	}
}
