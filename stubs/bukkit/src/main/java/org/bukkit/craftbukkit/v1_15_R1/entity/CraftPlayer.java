// Stand-in for a player on the stand-in server (CraftBukkit revision v1_15_R1): what the player
// receives and the inventories that open and close are printed on the server's output.
package org.bukkit.craftbukkit.v1_15_R1.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.EntityPlayer;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class CraftPlayer implements Player {
	private final String name;
	private final UUID uuid;
	private final Set<String> permissions;
	private final PrintStream out;
	private final EntityPlayer handle = new EntityPlayer(this);
	private InventoryView view;

	/**
	 * The UUID derives from the name, as on a server in offline mode. The permission "op" grants
	 * every permission.
	 */
	public CraftPlayer(String name, Set<String> permissions, PrintStream out) {
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.permissions = permissions;
		this.out = out;
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains("op") || permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	@Override
	public InventoryView openInventory(Inventory inventory) {
		view = new InventoryView(this, inventory);
		out.println("[" + name + "] opens \"" + view.getTitle() + "\"");
		// One line for a run of slots that hold the same item.
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			int last = slot;
			while (item != null && inventory.getItem(last + 1) == item) {
				last++;
			}
			if (item != null) {
				String lore = String.join(" | ", item.getItemMeta().getLore());
				out.println("[" + name + "]   " + (last > slot ? slot + "-" + last : slot) + ": " + item.getItemMeta().getDisplayName() + (lore.isEmpty() ? "" : " | " + lore));
			}
			slot = last;
		}
		return view;
	}

	@Override
	public InventoryView getOpenInventory() {
		return view;
	}

	@Override
	public void closeInventory() {
		if (view != null) {
			out.println("[" + name + "] closes \"" + view.getTitle() + "\"");
			view = null;
		}
	}
}
