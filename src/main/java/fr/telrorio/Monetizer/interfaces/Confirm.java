/*
 * Contract for asking a player to confirm a named action.
 */
package fr.telrorio.Monetizer.interfaces;

import org.bukkit.entity.Player;

public interface Confirm {
  void confirm(Player p, String action);
}
