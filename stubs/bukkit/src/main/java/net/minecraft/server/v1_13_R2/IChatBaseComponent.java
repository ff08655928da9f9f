// Stand-in for the Minecraft server's chat component of revision v1_13_R2: the JSON text it was read
// from.
package net.minecraft.server.v1_13_R2;

public interface IChatBaseComponent {
	String json();

	class ChatSerializer {
		public static IChatBaseComponent a(String json) {
			return () -> json;
		}
	}
}
