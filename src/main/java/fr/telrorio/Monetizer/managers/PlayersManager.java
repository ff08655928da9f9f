package fr.telrorio.Monetizer.managers;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class PlayersManager {
  /**
   * Entries stay until remove or cancel drops them. A list allows the same player more than once.
   */
  private static ArrayList<Player> players = new ArrayList<Player>();

  /**
   * Check if a player is typing
   * 
   * @param p
   *          Player
   * @return true if player is typing, else false
   */
  public static boolean isTyping(Player p) {
    return players.contains(p);
  }

  /**
   * Ask a player to type their PayPal and mark them as typing
   * 
   * @param p
   *          Player
   */
  public static void type(Player p) {
    // The ClickCancel text is spliced into the JSON unescaped, so quotes or backslashes in it
    // break the message.
    p.sendMessage("§d[§6Monetizer§d] §r" + ConfigManager.getText("EnterPaypal"));
    VersionsManager.use().sendJSONMessage(p, "{\"text\":\"" + ConfigManager.getText("ClickCancel") + "\",\"color\":\"dark_red\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/monetizer cancel\"}}");
    // This adds without checking isTyping, so a second call adds a second entry. Each remove or
    // cancel drops only one.
    players.add(p);
  }

  /**
   * Cancel typing
   * 
   * @param p
   *          Player
   */
  public static void cancel(Player p) {
    if (isTyping(p)) {
      players.remove(p);
      // Messages only a player who was typing. The remove method drops the player silently.
      p.sendMessage("§d[§6Monetizer§d] §r" + ConfigManager.getText("Canceled"));
    }
  }

  /**
   * Remove a player
   * 
   * @param p
   *          Player
   */
  public static void remove(Player p) {
    if (isTyping(p)) {
      players.remove(p);
    }
  }
}
