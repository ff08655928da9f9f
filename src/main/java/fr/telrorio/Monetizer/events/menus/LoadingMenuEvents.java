/*
 * Cancels every click in an inventory whose title matches the loading menu title built from the
 * "LoadingWord" text, compared case-insensitively, so its items cannot be moved.
 */
package fr.telrorio.Monetizer.events.menus;

import fr.telrorio.Monetizer.managers.ConfigManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class LoadingMenuEvents implements Listener {

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		if (e.getInventory() == null || e.getAction() == null) {
			return;
		}
		if (e.getView().getTitle().equalsIgnoreCase("§8§lMonetizer - " + ConfigManager.getText("LoadingWord"))) {
			e.setCancelled(true);
		}
	}

}
