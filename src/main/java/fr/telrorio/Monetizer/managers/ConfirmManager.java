/*
 * Picks one Confirm implementation at setup, depending on whether a plugin named ConfirmMenu is
 * loaded, and hands it out through use.
 */
package fr.telrorio.Monetizer.managers;

import fr.telrorio.Monetizer.interfaces.Confirm;
import fr.telrorio.Monetizer.interfaces.confirms.ConfirmNoAPI;
import fr.telrorio.Monetizer.interfaces.confirms.ConfirmWithAPI;

import org.bukkit.Bukkit;

public class ConfirmManager {
  private static Confirm confirm;
  
  public static void setupConfirm() {
    if (Bukkit.getPluginManager().getPlugin("ConfirmMenu") == null) {
      confirm = new ConfirmNoAPI();
    } else {
      confirm = new ConfirmWithAPI();
    }
  }
  
  /**
   * Returns null until setupConfirm has run.
   */
  public static Confirm use() {
    return confirm;
  }
}
