/*
 * Fills a 54-slot chest with bedrock items named by the configured loading word and opens it for
 * the player, but only when the LoadingMenu config flag is true; otherwise nothing happens.
 */
package fr.telrorio.Monetizer.menu;

import fr.telrorio.Monetizer.MainClass;
import fr.telrorio.Monetizer.managers.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class LoadingMenu {
    public static void openMenu(Player player) {
        if (MainClass.getInstance().getConfig().getBoolean("LoadingMenu")) {
            Inventory inventory = Bukkit.createInventory(null, 6 * 9, "§8§lMonetizer - " + ConfigManager.getText("LoadingWord"));

            // The loading item
            ItemStack loading = new ItemStack(Material.BEDROCK);

            // -Definition-
            // LoadingItem
            ItemMeta loadingmeta = loading.getItemMeta();
            loadingmeta.setDisplayName(ConfigManager.getText("LoadingWord"));
            // -Application-
            loading.setItemMeta(loadingmeta);

            // Runs from slot 0 through 53 and puts the same stack in each, so every slot of the
            // six rows shows the loading item.
            for (int i = 0; i <= (6 * 9)-1; i++) {
                inventory.setItem(i, loading);
            }

            player.openInventory(inventory);
        }
    }
}
