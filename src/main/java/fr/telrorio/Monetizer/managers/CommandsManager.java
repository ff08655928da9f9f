package fr.telrorio.Monetizer.managers;

import fr.telrorio.Monetizer.MainClass;
import fr.telrorio.Monetizer.commands.AdCMD;
import fr.telrorio.Monetizer.commands.MonetizerCMD;

import org.bukkit.plugin.Plugin;

public class CommandsManager {
  /*
   * Register commands
   */
  public static void registerCommands() {
    Plugin p = MainClass.getInstance();
    // getPluginCommand returns null when the command is not declared for the server, and setting
    // its executor would then throw.
    p.getServer().getPluginCommand("monetizer").setExecutor(new MonetizerCMD());
    p.getServer().getPluginCommand("ad").setExecutor(new AdCMD());
  }
}
