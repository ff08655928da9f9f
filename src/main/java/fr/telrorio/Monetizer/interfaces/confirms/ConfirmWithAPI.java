/*
 * Confirm implementation whose confirm also returns immediately and does nothing with player or
 * action.
 */
package fr.telrorio.Monetizer.interfaces.confirms;

import fr.telrorio.Monetizer.interfaces.Confirm;

import org.bukkit.entity.Player;

public class ConfirmWithAPI implements Confirm {
  @Override
  public void confirm(Player p, String action) {
    return;
  }
}
