/*
 * Sends a raw JSON chat string to one player through the v1_10_R1 server internals, so it needs
 * that server revision.
 */
package fr.telrorio.Monetizer.interfaces.versions;

import fr.telrorio.Monetizer.interfaces.Version;

import net.minecraft.server.v1_10_R1.IChatBaseComponent;
import net.minecraft.server.v1_10_R1.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class V1_10_R1 implements Version {
  /**
   * Send a JSON message
   */
  @Override
  public void sendJSONMessage(Player player, String JSONMessage) {
    // The serializer parses the JSON into a chat component, and the packet goes straight onto the
    // player's connection.
    @SuppressWarnings("deprecation")
    PacketPlayOutChat packet = new PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a(JSONMessage));
    ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
  }
}
