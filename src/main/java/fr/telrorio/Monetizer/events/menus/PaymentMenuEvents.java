/*
 * Handles clicks in the payment menu. The owner's "money" counter is read as thousandths, so 15000
 * stored becomes 15.0. GetItem refuses while the clicker already has a payment row or the balance
 * is under 15. Otherwise, once Verifier.isLegit passes, it marks the player as typing so
 * ChatEvents consumes their next chat line. DonateItem needs at least 0.01; it zeroes the owner's
 * counters and stores a donation row.
 */
package fr.telrorio.Monetizer.events.menus;

import fr.telrorio.Monetizer.MainClass;
import fr.telrorio.Monetizer.managers.ConfigManager;
import fr.telrorio.Monetizer.managers.PlayersManager;
import fr.telrorio.Monetizer.menu.LoadingMenu;
import fr.telrorio.Monetizer.menu.MainMenu;
import fr.telrorio.Monetizer.utils.DataUtils;
import fr.telrorio.Monetizer.utils.Verifier;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class PaymentMenuEvents implements Listener {

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		if (e.getInventory() == null || e.getAction() == null) {
			return;
		}
		if (e.getView().getTitle().equalsIgnoreCase("§8Monetizer - " + ConfigManager.getText("PaymentWord"))) {
			Player p = (Player) e.getWhoClicked();
			if (e.getCurrentItem() == null) {
				return;
			} else if (e.getCurrentItem().getType() == Material.AIR) {
				return;
			} else {
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equalsIgnoreCase(ConfigManager.getText("GetItem"))) {
					LoadingMenu.openMenu(p);
					// The check is keyed by the clicker's UUID, so only one payment can wait at a
					// time.
					if (DataUtils.entryExists(p.getUniqueId().toString(), "payments")) {
						p.sendMessage("§d[§6Monetizer§d] §r" + ConfigManager.getText("PaymentWait"));
						if (p.getOpenInventory() != null) {
							p.closeInventory();
						}
					} else {
						double money = 0;
						String uuid = MainClass.getInstance().getConfig().getString("OwnerUuid");
						// With no owner, money stays 0, so both the 15 and the 0.01 minimums fail.
						if (!uuid.equalsIgnoreCase("No_one")) {
							money = DataUtils.getInt("players", uuid, "money") / 1000.0;
						}
						// A balance of 15 equals 15000 stored units. For example, 14999 gives
						// 14.999 and is rejected.
						if (money < 15) {
							p.sendMessage("§d[§6Monetizer§d] §r" + ConfigManager.getText("PaymentMin"));
							if (p.getOpenInventory() != null) {
								p.closeInventory();
							}
						} else {
							if (Verifier.isLegit(p)) {
								// Closing the inventory below lets the marked player type the chat
								// line that ChatEvents then turns into the payment.
								PlayersManager.type(p);
							} else {
								p.sendMessage("§d[§6Monetizer§d] §r" + ConfigManager.getText("SeriousError"));
							}
							if (p.getOpenInventory() != null) {
								p.closeInventory();
							}
						}
					}
				} else if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equalsIgnoreCase(ConfigManager.getText("DonateItem"))) {
					LoadingMenu.openMenu(p);
					double money = 0;
					String uuid = MainClass.getInstance().getConfig().getString("OwnerUuid");
					if (!uuid.equalsIgnoreCase("No_one")) {
						money = DataUtils.getInt("players", uuid, "money") / 1000.0;
					}
					// A balance of 0.01 equals 10 stored units. For example, 9 gives 0.009 and is
					// rejected.
					if (money < 0.01) {
						p.sendMessage("§d[§6Monetizer§d] §r" + ConfigManager.getText("DonateMin"));
						if (p.getOpenInventory() != null) {
							p.closeInventory();
						}
					} else {
						if (Verifier.isLegit(p)) {
							// This converts back to stored units as a double. For example, 1234
							// gives 1.234, then 1234.0, which is stored as the text "1234.0".
							money = money * 1000;
							// The counters are reset before the row is inserted, but the amount
							// comes from the local variable, so the donation still records the old
							// balance.
							DataUtils.writeRecord("players", uuid, "money", "0");
							DataUtils.writeRecord("players", uuid, "clicks", "0");
							ArrayList<String> values = new ArrayList<String>();
							values.add(p.getName());
							values.add(money + "");
							values.add("false");
							DataUtils.insertRecord("donations", values);
							p.sendMessage("§d[§6Monetizer§d] §r" + ConfigManager.getText("Thanks"));
						} else {
							p.sendMessage("§d[§6Monetizer§d] §r" + ConfigManager.getText("SeriousError"));
						}
						if (p.getOpenInventory() != null) {
							p.closeInventory();
						}
					}
				} else if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equalsIgnoreCase(ConfigManager.getText("CloseItem"))) {
					p.closeInventory();
				} else if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equalsIgnoreCase(ConfigManager.getText("BackItem"))) {
					MainMenu.openMenu(p);
				}
				// This cancels every click on a non-empty item, whether or not its name matched a
				// branch.
				e.setCancelled(true);
			}
		}
	}

}
