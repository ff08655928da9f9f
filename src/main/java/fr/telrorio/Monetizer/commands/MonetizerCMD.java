/*
 * Routes the /monetizer command: with no arguments it sends the basic help, to players only when
 * they hold monetizer.help. Otherwise executeSubCommand matches the first argument against help,
 * manage or cancel, ignoring case, and passes the whole argument array on, so each subcommand sees
 * its own name at index 0. An unmatched argument gets the wrong-command message.
 */
package fr.telrorio.Monetizer.commands;

import fr.telrorio.Monetizer.commands.subcommands.CancelSubCMD;
import fr.telrorio.Monetizer.commands.subcommands.HelpSubCMD;
import fr.telrorio.Monetizer.commands.subcommands.ManageSubCMD;
import fr.telrorio.Monetizer.managers.ConfigManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class MonetizerCMD implements CommandExecutor{
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			
			// Only the bare command checks monetizer.help here; subcommands do their own
			// permission checks.
			if(args.length == 0) {
				if(p.hasPermission("monetizer.help")) {
					p.sendMessage("§d[§6Monetizer§d] §r"+ConfigManager.getText("BasicHelp"));
				}else {
					p.sendMessage("§d[§6Monetizer§d] §r"+ConfigManager.getText("NoPermission"));
				}
				
			}else if(!executeSubCommand(args[0], sender, cmd, label, args)) {
				p.sendMessage("§d[§6Monetizer§d] §r"+ConfigManager.getText("WrongCommand"));
			}
		}
		
		// The console gets the same routing with no permission check.
		if(sender instanceof ConsoleCommandSender) {
			ConsoleCommandSender c = (ConsoleCommandSender) sender;
			
			if(args.length == 0) {
				c.sendMessage("§d[§6Monetizer§d] §r"+ConfigManager.getText("BasicHelp"));
				
			}else if(!executeSubCommand(args[0], sender, cmd, label, args)) {
				c.sendMessage("§d[§6Monetizer§d] §r"+ConfigManager.getText("WrongCommand"));
			}
		}
		
		// Always true, so the server never falls back to the usage text.
		return true;
	}
	
	/**
	 * Returns false only when no name matched; for example "Help" runs help, while "foo" returns
	 * false and the caller reports it.
	 */
	private static boolean executeSubCommand(String sub, CommandSender sender, Command cmd, String label, String[] args) {
		if(sub.equalsIgnoreCase("help")) {
			HelpSubCMD.doCommand(sender, cmd, label, args);
			return true;
		}else if(sub.equalsIgnoreCase("manage")) {
			ManageSubCMD.doCommand(sender, cmd, label, args);
			return true;
		}else if(sub.equalsIgnoreCase("cancel")) {
			CancelSubCMD.doCommand(sender, cmd, label, args);
			return true;
		}
		
		return false;
	}
	
}
