/*
 * Builds and opens the 27-slot payment menu after showing the loading screen. The owner's balance
 * is read once, converted from thousandths to a decimal amount and shared by the get and donate
 * items, whose lore depends on it. The get item also depends on whether the viewer already has an
 * entry in the payments table. Back and close buttons sit in the corners of the bottom row, and
 * the inventory is opened only after all four items are placed.
 */
package fr.telrorio.Monetizer.menu;

import fr.telrorio.Monetizer.MainClass;
import fr.telrorio.Monetizer.managers.ConfigManager;
import fr.telrorio.Monetizer.utils.DataUtils;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PaymentMenu {
    public static void openMenu(Player player) {
        LoadingMenu.openMenu(player);

        Inventory inventory = Bukkit.createInventory(null, 3 * 9, "§8Monetizer - " + ConfigManager.getText("PaymentWord"));

        String owneruuid = MainClass.getInstance().getConfig().getString("OwnerUuid");
        double money = 0;
        // The balance belongs to the configured owner, not the viewer. With OwnerUuid "No_one" it
        // stays 0, which fails both the 15 and the 0.01 thresholds below.
        if (!owneruuid.equalsIgnoreCase("No_one")) {
            money = DataUtils.getInt("players", owneruuid, "money") / 1000d;
        }

        // -Definition-
        // GetPaymentItem
        ItemStack getset = new ItemStack(Material.DIAMOND);
        ItemMeta getmeta = getset.getItemMeta();
        ArrayList<String> getlore = new ArrayList<String>();

        // GetPaymentItem
        getmeta.setDisplayName(ConfigManager.getText("GetItem"));
        for (String line : ConfigManager.getText("GetLore").split("\n")) {
            getlore.add(line);
        }

        getlore.add(" ");
        getlore.add(ConfigManager.getText("Money").replaceAll("%money%", money + ""));

        getlore.add(" ");
        // An existing payments entry for the viewer takes priority: NoEnterPaypal and WaitLore are
        // shown whatever the balance is.
        if (DataUtils.entryExists(player.getUniqueId().toString(), "payments")) {
            for (String line : ConfigManager.getText("NoEnterPaypal").split("\n")) {
                getlore.add(line);
            }
            for (String line : ConfigManager.getText("WaitLore").split("\n")) {
                getlore.add(line);
            }
        } else {
            // The minimum is 15 in displayed units, so a stored 15000 or more. A stored 14999
            // shows as 14.999 and gets NoEnterPaypal plus the PaymentMin line.
            if (money >= 15) {
                for (String line : ConfigManager.getText("EnterPaypalLore").split("\n")) {
                    getlore.add(line);
                }
            } else {
                for (String line : ConfigManager.getText("NoEnterPaypal").split("\n")) {
                    getlore.add(line);
                }
                getlore.add(ConfigManager.getText("PaymentMin"));
            }
        }

        // -Application-
        // GetPaymentItem
        getmeta.setLore(getlore);
        getset.setItemMeta(getmeta);

        // Slots 11 and 15 are in the middle row (slots 9 to 17), two columns in from each side.
        inventory.setItem(11, getset);

        // -Definition-
        // DonatePaymentItem
        ItemStack donateset = new ItemStack(Material.EMERALD);
        ItemMeta donatemeta = donateset.getItemMeta();
        ArrayList<String> donatelore = new ArrayList<String>();

        donatemeta.setDisplayName(ConfigManager.getText("DonateItem"));
        for (String line : ConfigManager.getText("DonateLore").split("\n")) {
            donatelore.add(line);
        }

        donatelore.add(" ");
        donatelore.add(ConfigManager.getText("Money").replaceAll("%money%", money + ""));

        donatelore.add(" ");
        // 0.01 matches a stored value of 10. A stored 9 shows as 0.009 and gets NoDonating plus
        // DonateMin.
        if (money >= 0.01) {
            for (String line : ConfigManager.getText("Donating").split("\n")) {
                donatelore.add(line);
            }
        } else {
            for (String line : ConfigManager.getText("NoDonating").split("\n")) {
                donatelore.add(line);
            }
            donatelore.add(ConfigManager.getText("DonateMin"));
        }


        // -Application-
        // DonatePaymentItem
        donatemeta.setLore(donatelore);
        donateset.setItemMeta(donatemeta);
        inventory.setItem(15, donateset);


        // -Definition-
        // Back Item
        ItemStack backset = new ItemStack(Material.ARROW);
        ItemMeta backmeta = backset.getItemMeta();
        ArrayList<String> backlore = new ArrayList<String>();

        // BackItem
        backmeta.setDisplayName(ConfigManager.getText("BackItem"));
        backlore.add(" ");
        for (String line : ConfigManager.getText("BackLore").split("\n")) {
            backlore.add(line);
        }

        // -Application-
        // BackItem
        backmeta.setLore(backlore);
        backset.setItemMeta(backmeta);
        inventory.setItem(26, backset);

        // -Definition-
        // CloseItem
        ItemStack closeset = new ItemStack(Material.BARRIER);
        ItemMeta closemeta = closeset.getItemMeta();
        ArrayList<String> closelore = new ArrayList<String>();

        // CloseItem
        closemeta.setDisplayName(ConfigManager.getText("CloseItem"));
        closelore.add(" ");
        // CloseLore is split on commas here as in the main menu, so both close buttons show the
        // same lines.
        for (String line : ConfigManager.getText("CloseLore").split(",")) {
            closelore.add(line);
        }

        // -Application-
        // CloseItem
        closemeta.setLore(closelore);
        closeset.setItemMeta(closemeta);

        // Slot 18 is the first slot of the bottom row and slot 26 the last, so close and back sit
        // in opposite corners.
        inventory.setItem(18, closeset);

        // Opening this inventory replaces the loading screen opened at the start.
        player.openInventory(inventory);
    }
}
