/*
 * Contract for sending a raw JSON chat message to one player.
 */
package fr.telrorio.Monetizer.interfaces;

import org.bukkit.entity.Player;

public interface Version {
  void sendJSONMessage(Player p, String text);
}
