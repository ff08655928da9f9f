// Stand-in for the Minecraft server's packets: the chat packet of every revision holds the JSON
// text that it carries to the player.
package net.minecraft.server;

public abstract class Packet {
	final String json;

	protected Packet(String json) {
		this.json = json;
	}
}
