// Stand-in for the Minecraft server's chat component of revision v1_13_R2: the JSON text it was read
// from.
package net.minecraft.server.v1_13_R2;

public class IChatBaseComponent {
	final String json;

	IChatBaseComponent(String json) {
		this.json = json;
	}

	public static class ChatSerializer {
		public static IChatBaseComponent a(String json) {
			return new IChatBaseComponent(json);
		}
	}
}
