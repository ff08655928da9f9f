// Stand-in for the Minecraft server's chat component of revision v1_8_R1: the JSON text it was read
// from. In this revision ChatSerializer is a class of its own.
package net.minecraft.server.v1_8_R1;

public interface IChatBaseComponent {
	String json();
}
