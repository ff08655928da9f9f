/*
 * Builds help text by filling the HelpPattern template's %command% and %description% once per
 * command and sends it all as one message. Players need monetizer.help, and the manage line
 * appears only if they also hold monetizer.manage. The console always sees every line, with the
 * PlayerOnly text added to the descriptions of the commands it cannot run. The last command's name
 * comes from the AdCommand config key.
 */
package fr.telrorio.Monetizer.commands.subcommands;

import fr.telrorio.Monetizer.MainClass;
import fr.telrorio.Monetizer.managers.ConfigManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class HelpSubCMD {
	
	public static void doCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			
			if(p.hasPermission("monetizer.help")) {
				// The leading " \n" and the closing "§r\n " pad the message with blank lines, and
				// the §r before each line resets formatting left by the line before it.
				String help = " \n§r"+ConfigManager.getText("HelpPattern").replaceAll("%command%", "/monetizer help").replaceAll("%description%", ConfigManager.getText("HelpDescription"));
					if(p.hasPermission("monetizer.manage")) {
						help = help + "§r\n"+ConfigManager.getText("HelpPattern").replaceAll("%command%", "/monetizer manage").replaceAll("%description%", ConfigManager.getText("ManageDescription"));
					}
				help = help + "§r\n"+ConfigManager.getText("HelpPattern").replaceAll("%command%", "/ad").replaceAll("%description%", ConfigManager.getText("AdDescription"));
				// The configured name is used as a regex replacement string, so a $ or backslash
				// in it is interpreted rather than copied.
				help = help + "§r\n"+ConfigManager.getText("HelpPattern").replaceAll("%command%", MainClass.getInstance().getConfig().getString("AdCommand")).replaceAll("%description%", ConfigManager.getText("AdcDescription"));
				help = help + "§r\n ";
				
				p.sendMessage(help);

			}else {
				p.sendMessage("§d[§6Monetizer§d] §r"+ConfigManager.getText("NoPermission"));
			}
		}
		
		if(sender instanceof ConsoleCommandSender) {
			ConsoleCommandSender c = (ConsoleCommandSender) sender;
			
			String help = " \n§r"+ConfigManager.getText("HelpPattern").replaceAll("%command%", "/monetizer help").replaceAll("%description%", ConfigManager.getText("HelpDescription"));
			// PlayerOnly is joined to the description before substitution, so it lands wherever
			// %description% sits in the pattern.
			help = help + "§r\n"+ConfigManager.getText("HelpPattern").replaceAll("%command%", "/monetizer manage").replaceAll("%description%", ConfigManager.getText("ManageDescription")+ConfigManager.getText("PlayerOnly"));
			help = help + "§r\n"+ConfigManager.getText("HelpPattern").replaceAll("%command%", "/ad").replaceAll("%description%", ConfigManager.getText("AdDescription")+ConfigManager.getText("PlayerOnly"));
			help = help + "§r\n"+ConfigManager.getText("HelpPattern").replaceAll("%command%", MainClass.getInstance().getConfig().getString("AdCommand")).replaceAll("%description%", ConfigManager.getText("AdcDescription")+ConfigManager.getText("PlayerOnly"));
			help = help + "§r\n ";
			
			c.sendMessage(help);

		}
		
	}
	
}
