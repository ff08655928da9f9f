package fr.telrorio.Monetizer.managers;

import fr.telrorio.Monetizer.interfaces.Version;

import org.bukkit.Bukkit;

public class VersionsManager {
  /**
   * Stays null until setupVersion finds the running revision.
   */
  private static Version version;

  /**
   * Pick the class of interfaces/versions for the running server's revision, which CraftBukkit
   * names in its package, for example org.bukkit.craftbukkit.v1_15_R1 for V1_15_R1
   * 
   * @return false for a revision without a class
   */
  public static boolean setupVersion() {
    try {
      String revision = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
      version = (Version) Class.forName("fr.telrorio.Monetizer.interfaces.versions.V" + revision.substring(1)).newInstance();
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  public static Version use() {
    return version;
  }
}
