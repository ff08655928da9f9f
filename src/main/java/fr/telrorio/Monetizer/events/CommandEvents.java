package fr.telrorio.Monetizer.events;

import fr.telrorio.Monetizer.MainClass;
import fr.telrorio.Monetizer.commands.AdCMD;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandEvents implements Listener {

	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		// The AdCommand of config.yml runs as /ad. Slashes are left out of the comparison, as
		// BasicConfig does when it checks that AdCommand is not /ad.
		String command = e.getMessage().split(" ")[0].replaceAll("/", "");
		if (command.equalsIgnoreCase(MainClass.getInstance().getConfig().getString("AdCommand").replaceAll("/", ""))) {
			e.setCancelled(true);
			AdCMD.doCommand(e.getPlayer());
		}
	}

}
