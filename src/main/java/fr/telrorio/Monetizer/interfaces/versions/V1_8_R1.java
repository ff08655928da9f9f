/*
 * Sends raw JSON chat to one player via v1_8_R1 server internals; here ChatSerializer is a
 * top-level class rather than nested in IChatBaseComponent.
 */
package fr.telrorio.Monetizer.interfaces.versions;

import fr.telrorio.Monetizer.interfaces.Version;

import net.minecraft.server.v1_8_R1.ChatSerializer;
import net.minecraft.server.v1_8_R1.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class V1_8_R1 implements Version {
  /**
   * Send a JSON message
   */
  @Override
  public void sendJSONMessage(Player player, String JSONMessage) {
    // The JSON becomes a chat component inside a chat packet for the player's connection.
    @SuppressWarnings("deprecation")
    PacketPlayOutChat packet = new PacketPlayOutChat(ChatSerializer.a(JSONMessage));
    ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
  }
}
