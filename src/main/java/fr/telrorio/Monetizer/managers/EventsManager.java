/*
 * Registers the plug-in's six listeners with Bukkit's plugin manager, each as a new instance tied
 * to the plug-in from MainClass.getInstance, so that instance must exist before registerEvents is
 * called.
 */
package fr.telrorio.Monetizer.managers;

import fr.telrorio.Monetizer.MainClass;
import fr.telrorio.Monetizer.events.ChatEvents;
import fr.telrorio.Monetizer.events.CommandEvents;
import fr.telrorio.Monetizer.events.JoinEvents;
import fr.telrorio.Monetizer.events.menus.LoadingMenuEvents;
import fr.telrorio.Monetizer.events.menus.MainMenuEvents;
import fr.telrorio.Monetizer.events.menus.PaymentMenuEvents;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class EventsManager {
  /*
   * Register events
   */
  public static void registerEvents() {
    Plugin p = MainClass.getInstance();
    PluginManager pm = Bukkit.getPluginManager();
    pm.registerEvents(new JoinEvents(), p);
    pm.registerEvents(new ChatEvents(), p);
    // Registering CommandEvents is what lets the AdCommand of config.yml act as /ad.
    pm.registerEvents(new CommandEvents(), p);
    pm.registerEvents(new LoadingMenuEvents(), p);
    pm.registerEvents(new MainMenuEvents(), p);
    pm.registerEvents(new PaymentMenuEvents(), p);
  }
}
