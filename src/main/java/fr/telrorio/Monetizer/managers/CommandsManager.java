package fr.telrorio.Monetizer.managers;

import fr.telrorio.Monetizer.MainClass;
import fr.telrorio.Monetizer.commands.AdCMD;
import fr.telrorio.Monetizer.commands.MonetizerCMD;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public class CommandsManager {
  /*
   * Register commands
   */
  public static void registerCommands() {
    Plugin p = MainClass.getInstance();
    // getPluginCommand returns null when the command is not declared for the server, and the next
    // line would then throw.
    PluginCommand MonetizerCMD1 = p.getServer().getPluginCommand("monetizer");
    MonetizerCMD1.setExecutor(new MonetizerCMD());
    PluginCommand AdCMD1 = p.getServer().getPluginCommand("ad");
    AdCMD1.setExecutor(new AdCMD());
  }
}
