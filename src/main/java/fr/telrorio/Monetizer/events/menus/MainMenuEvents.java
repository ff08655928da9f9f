/*
 * Handles clicks in the main menu by comparing the clicked item's display name,
 * case-insensitively, with configured texts. The branches claim ownership in config.yml, send a
 * clickable view link tied to a stored per-player viewID, open the payment menu for the owner
 * only, check for updates, or close the menu and send the site link. Slow branches first show the
 * loading menu. A click on any non-empty item is cancelled after its branch runs.
 */
package fr.telrorio.Monetizer.events.menus;

import fr.telrorio.Monetizer.MainClass;
import fr.telrorio.Monetizer.managers.ConfigManager;
import fr.telrorio.Monetizer.managers.VersionsManager;
import fr.telrorio.Monetizer.menu.LoadingMenu;
import fr.telrorio.Monetizer.menu.MainMenu;
import fr.telrorio.Monetizer.menu.PaymentMenu;
import fr.telrorio.Monetizer.utils.Checker;
import fr.telrorio.Monetizer.utils.DataUtils;

import java.security.SecureRandom;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class MainMenuEvents implements Listener {

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		if (e.getInventory() == null || e.getAction() == null) {
			return;
		}
		if (e.getView().getTitle().equalsIgnoreCase("§8Monetizer")) {
			Player p = (Player) e.getWhoClicked();
			if (e.getCurrentItem() == null) {
				return;
			} else if (e.getCurrentItem().getType() == Material.AIR) {
				return;
			} else {
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equalsIgnoreCase(ConfigManager.getText("OwnerItem"))) {
					// Claiming needs the permission. A player who is already the owner only gets a
					// message, and config.yml is left unchanged.
					if (p.hasPermission("monetizer.manage.owner")) {
						if (MainClass.getInstance().getConfig().getString("OwnerUuid")
								.equalsIgnoreCase(p.getUniqueId().toString())) {
							p.sendMessage("§d[§6Monetizer§d] §r" + ConfigManager.getText("AlreadyOwner"));
						} else {
							// Both values are passed wrapped in double quotes, the same form
							// JoinEvents uses when it updates OwnerName.
							ConfigManager.modify("config.yml", "OwnerUuid", "\"" + p.getUniqueId().toString() + "\"");
							ConfigManager.modify("config.yml", "OwnerName", "\"" + p.getName() + "\"");
							p.sendMessage("§d[§6Monetizer§d] §r" + ConfigManager.getText("NowOwner"));
							MainMenu.openMenu(p);
						}
					} else {
						p.sendMessage("§d[§6Monetizer§d] §r" + ConfigManager.getText("NoPermission"));
					}
				} else if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equalsIgnoreCase(ConfigManager.getText("TestItem"))) {
					// The view link is refused until an owner exists.
					if (MainClass.getInstance().getConfig().getString("OwnerUuid").equalsIgnoreCase("No_one")) {
						p.sendMessage("§d[§6Monetizer§d] §r" + ConfigManager.getText("NoOwner"));
					} else {
						LoadingMenu.openMenu(p);
						// A viewID of 0 means none has been assigned yet. A non-zero id is reused,
						// so the player's link stays the same across clicks.
						if (DataUtils.getInt("players", p.getUniqueId().toString(), "viewID") != 0) {
							String link = "https://plugin-site.example/monetizer/view?u=" + p.getUniqueId().toString() + "&v=" + DataUtils.getInt("players", p.getUniqueId().toString(), "viewID") + "&t=y";
							// This builds a chat component: the link text is shown underlined in
							// aqua, clicking it opens the URL, and hovering shows the ClickAction
							// text.
							String json = "{\"text\":\"" + link
									+ "\",\"underlined\":true,\"color\":\"aqua\",\"clickEvent\":{\"action\":\"open_url\",\"value\":\"" + link
									+ "\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":\""+ConfigManager.getText("ClickAction")+"\"}}";
							VersionsManager.use().sendJSONMessage(p, json);
						} else {
							SecureRandom random = new SecureRandom();
							// nextInt(99999999) yields 0 to 99999998, so adding 1 gives 1 to
							// 99999999. The id is never 0, which keeps it distinct from the
							// "unassigned" value checked above.
							int viewID = random.nextInt(99999999) + 1;
							DataUtils.writeRecord("players", p.getUniqueId().toString(), "viewID", viewID + "");
							String link = "https://plugin-site.example/monetizer/view?u=" + p.getUniqueId().toString() + "&v=" + viewID + "&t=y";
							String json = "{\"text\":\"" + link
									+ "\",\"underlined\":true,\"color\":\"aqua\",\"clickEvent\":{\"action\":\"open_url\",\"value\":\"" + link
									+ "\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":\""+ConfigManager.getText("ClickAction")+"\"}}";
							VersionsManager.use().sendJSONMessage(p, json);
						}
						if (p.getOpenInventory() != null) {
							p.closeInventory();
						}
					}
				} else if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equalsIgnoreCase(ConfigManager.getText("PaymentItem"))) {
					if (MainClass.getInstance().getConfig().getString("OwnerUuid")
							.equalsIgnoreCase(p.getUniqueId().toString())) {
						PaymentMenu.openMenu(p);
					} else {
						p.sendMessage("§d[§6Monetizer§d] §r" + ConfigManager.getText("OwnerReserved"));
					}
				} else if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equalsIgnoreCase(ConfigManager.getText("NoUpdatesItem"))) {
					LoadingMenu.openMenu(p);
					// When an update is found, the shared MainClass.update flag is set, so
					// JoinEvents notifies permitted players on later joins.
					if (Checker.checkUpdate(MainClass.getInstance())) {
						MainClass.update = true;
						p.sendMessage("§d[§6Monetizer§d] §r" + ConfigManager.getText("Update"));
						MainMenu.openMenu(p);
					} else {
						p.sendMessage("§d[§6Monetizer§d] §r" + ConfigManager.getText("NoFound"));
						if (p.getOpenInventory() != null) {
							p.closeInventory();
						}
					}
				} else if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equalsIgnoreCase(ConfigManager.getText("UpdatesItem"))) {
					// This item only repeats the update notice.
					p.closeInventory();
					p.sendMessage("§d[§6Monetizer§d] §r" + ConfigManager.getText("Update"));
				} else if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equalsIgnoreCase(ConfigManager.getText("CloseItem"))) {
					p.closeInventory();
				} else if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equalsIgnoreCase(ConfigManager.getText("WebItem"))) {
					p.closeInventory();
					String link = "https://plugin-site.example/monetizer";
					String json = "{\"text\":\"" + link
							+ "\",\"underlined\":true,\"color\":\"gold\",\"clickEvent\":{\"action\":\"open_url\",\"value\":\"" + link
							+ "\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":\""+ConfigManager.getText("ClickAction")+"\"}}";
					VersionsManager.use().sendJSONMessage(p, json);
				}
				// Cancellation covers both matched and unmatched item names.
				e.setCancelled(true);
			}
		}
	}

}
