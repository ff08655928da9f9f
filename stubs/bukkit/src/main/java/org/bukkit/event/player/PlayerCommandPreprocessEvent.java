// Stand-in for the Bukkit API (org.bukkit.event.player.PlayerCommandPreprocessEvent): a command
// line that a player typed, slash included, before it runs. It shares the chat event's members;
// the stand-in server hands each event only to the handlers of its own class.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerCommandPreprocessEvent extends PlayerChatEvent {
	public PlayerCommandPreprocessEvent(Player player, String message) {
		super(player, message);
	}
}
