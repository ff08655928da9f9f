/*
 * Confirm implementation whose confirm returns at once, without using the player or the action.
 */
package fr.telrorio.Monetizer.interfaces.confirms;

import fr.telrorio.Monetizer.interfaces.Confirm;

import org.bukkit.entity.Player;

public class ConfirmNoAPI implements Confirm {
  @Override
  public void confirm(Player p, String action) {
    return;
  }
}
