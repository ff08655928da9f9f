/*
 * When a player whom PlayersManager marks as typing sends a chat message, the message is taken as
 * payment input instead of chat. A payment row is stored, the player's money and clicks counters
 * are reset, and the typing mark is cleared. The event is cancelled, so the text never reaches
 * chat.
 */
package fr.telrorio.Monetizer.events;

import fr.telrorio.Monetizer.managers.ConfigManager;
import fr.telrorio.Monetizer.managers.PlayersManager;
import fr.telrorio.Monetizer.menu.LoadingMenu;
import fr.telrorio.Monetizer.utils.DataUtils;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class ChatEvents implements Listener {

	@EventHandler
	public void onChat(PlayerChatEvent e) {
		Player p = e.getPlayer();
		if (PlayersManager.isTyping(p)) {
			LoadingMenu.openMenu(p);
			ArrayList<String> values = new ArrayList<String>();
			values.add(p.getUniqueId().toString());
			values.add(DataUtils.getInt("players", p.getUniqueId().toString(), "money") + "");
			values.add(e.getMessage());
			DataUtils.insertRecord("payments", values);
			DataUtils.writeRecord("players", p.getUniqueId().toString(), "money", "0");
			DataUtils.writeRecord("players", p.getUniqueId().toString(), "clicks", "0");
			p.sendMessage("§d[§6Monetizer§d] §r" + ConfigManager.getText("Payment"));
			// Clearing the mark makes the player's next message ordinary chat again.
			PlayersManager.remove(p);
			e.setCancelled(true);
			if (p.getOpenInventory() != null) {
				p.closeInventory();
			}
		}
	}

}
