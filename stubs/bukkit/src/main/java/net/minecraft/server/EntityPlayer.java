// Stand-in for the Minecraft server's player entity, shared by every revision's CraftPlayer.
package net.minecraft.server;

import org.bukkit.entity.Player;

public class EntityPlayer {
	public final PlayerConnection playerConnection;

	public EntityPlayer(Player player) {
		playerConnection = new PlayerConnection(player);
	}
}
