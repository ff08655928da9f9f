package fr.telrorio.Monetizer.managers;

import fr.telrorio.Monetizer.interfaces.Confirm;
import fr.telrorio.Monetizer.interfaces.confirms.ConfirmNoAPI;
import fr.telrorio.Monetizer.interfaces.confirms.ConfirmWithAPI;

import org.bukkit.Bukkit;

public class ConfirmManager {
  /**
   * Stays null until setupConfirm runs.
   */
  private static Confirm cclass;
  
  public static void setupConfirm() {
    // The lookup sees only plugins already loaded when this runs.
    if (Bukkit.getPluginManager().getPlugin("ConfirmMenu") == null) {
      cclass = new ConfirmNoAPI();
    } else {
      cclass = new ConfirmWithAPI();
    }
  }
  
  /**
   * Returns null if setupConfirm has not been called.
   */
  public static Confirm use() {
    return cclass;
  }
}
