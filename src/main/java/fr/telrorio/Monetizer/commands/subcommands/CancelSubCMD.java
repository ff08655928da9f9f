/*
 * Lets a player abort whatever PlayersManager tracks as typing; players who are not typing and the
 * console only get the NoUse message.
 */
package fr.telrorio.Monetizer.commands.subcommands;

import fr.telrorio.Monetizer.managers.ConfigManager;
import fr.telrorio.Monetizer.managers.PlayersManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class CancelSubCMD {

	public static void doCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			
			// cancel is called only after isTyping confirms there is something to cancel.
			if(PlayersManager.isTyping(p)) {
				PlayersManager.cancel(p);
			}else {
				p.sendMessage("§d[§6Monetizer§d] §r"+ConfigManager.getText("NoUse"));
			}
		}
		
		if(sender instanceof ConsoleCommandSender) {
			ConsoleCommandSender c = (ConsoleCommandSender) sender;
			
			c.sendMessage("§d[§6Monetizer§d] §r"+ConfigManager.getText("NoUse"));
		}
		
	}
	
}
