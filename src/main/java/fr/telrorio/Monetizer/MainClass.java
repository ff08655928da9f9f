/*
 * Enables the plugin only when the server version is supported, the config passes its check and an
 * internet connection is available; if any check fails it disables itself, printing a console
 * message when the version or the connection fails. When all checks pass it registers commands,
 * listeners and schedulers, reports a click chart to bStats and flags whether an update exists.
 * The chart reads a static click counter that count() increments, and keeps the last sampled total
 * so each report carries only new clicks. The plugin reference stored at enable time is what
 * getInstance() hands to other code.
 */
package fr.telrorio.Monetizer;

import fr.telrorio.Monetizer.managers.CommandsManager;
import fr.telrorio.Monetizer.managers.ConfigManager;
import fr.telrorio.Monetizer.managers.EventsManager;
import fr.telrorio.Monetizer.managers.SchedulersManager;
import fr.telrorio.Monetizer.managers.VersionsManager;
import fr.telrorio.Monetizer.utils.Checker;
import fr.telrorio.Monetizer.utils.JavaRequest;

import java.util.concurrent.Callable;

import org.bstats.bukkit.Metrics;
import org.bstats.charts.SingleLineChart;
import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class MainClass extends JavaPlugin{

	/**
	 * Set before anything else in onEnable so code run during enabling can already call
	 * getInstance().
	 */
	private static Plugin plugin;
	/**
	 * Running total since enable, never reset; the chart subtracts sampled instead of clearing it,
	 * so getCounter() keeps returning the full total.
	 */
	private static int counter = 0;
	/**
	 * Set once at enable when the checker reports an update; other code can read it directly.
	 */
	public static boolean update = false;
	private static int sampled = 0;
	
	public void onEnable() {
		plugin = this;
		// The checks are nested, so each later check runs only if the earlier one passed.
		if(VersionsManager.setupVersion()) {
			if(ConfigManager.checkConfig()) {
				if(JavaRequest.isConnected()) {
					CommandsManager.registerCommands();
					EventsManager.registerEvents();
					SchedulersManager.registerSchedulers();
					
					int pluginId = 6960;
			        // Created only after every check passed, so a plugin that disabled itself
			        // sends no metrics.
			        Metrics metrics = new Metrics(this, pluginId);
			        
			        metrics.addCustomChart(new SingleLineChart("clicks", new Callable<Integer>() {
			            @Override
			            public Integer call() throws Exception {
			            	// Reports only clicks since the last sample. For example, counter 15
			            	// and sampled 10 report 5, and sampled moves to 15.
			            	int r = counter - sampled;
			            	sampled = counter;
			                return r;
			            }
			        }));
			        
			        // Runs after registration, so a found update only adds a console notice and
			        // never stops the plugin.
			        if(Checker.checkUpdate(this)) {
			        	update = true;
			        	Bukkit.getConsoleSender().sendMessage("§d[§6Monetizer§d] §r"+ConfigManager.getText("Update"));
					}
					
				}else {
					Bukkit.getConsoleSender().sendMessage("§d[§6Monetizer§d] §r"+ConfigManager.getText("Internet"));
					Bukkit.getPluginManager().disablePlugin(this);
				}
			}else {
				Bukkit.getPluginManager().disablePlugin(this);
			}
		}else{
			Bukkit.getConsoleSender().sendMessage("§d[§6Monetizer§d] §cUnsupported minecraft version !");
			Bukkit.getPluginManager().disablePlugin(this);
		}
	}
	
	/**
	 * Adds one click to the total that the chart callback samples.
	 */
	public static void count() {
		counter++;
	}
	
	public static int getCounter() {
		return counter;
	}
	
	public static Plugin getInstance() {
		return plugin;
	}
	
}
