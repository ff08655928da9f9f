// Stand-in for the Minecraft server's chat component of revision v1_11_R1: the JSON text it was read
// from.
package net.minecraft.server.v1_11_R1;

public interface IChatBaseComponent {
	String json();

	class ChatSerializer {
		public static IChatBaseComponent a(String json) {
			return () -> json;
		}
	}
}
