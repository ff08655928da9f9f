// Stand-in for the Minecraft server's connection to a player: a chat packet's JSON reaches the
// player as it is.
package net.minecraft.server;

import org.bukkit.entity.Player;

public class PlayerConnection {
	private final Player player;

	PlayerConnection(Player player) {
		this.player = player;
	}

	public void sendPacket(Packet packet) {
		player.sendMessage(packet.json);
	}
}
