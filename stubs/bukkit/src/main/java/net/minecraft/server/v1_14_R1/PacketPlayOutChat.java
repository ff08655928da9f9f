// Stand-in for the Minecraft server's chat packet of revision v1_14_R1.
package net.minecraft.server.v1_14_R1;

import net.minecraft.server.Packet;

public class PacketPlayOutChat extends Packet {
	public PacketPlayOutChat(IChatBaseComponent component) {
		super(component.json());
	}
}
