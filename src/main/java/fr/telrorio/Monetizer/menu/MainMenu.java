/*
 * Builds and opens the 36-slot main menu for a player. It first shows the loading screen and makes
 * sure the player has a row in the players table. It then reads the configured owner UUID and uses
 * it to choose the lore for the owner, test, stats and payment buttons. The update, close and web
 * buttons depend only on config text and the update flag. Lore comes from ConfigManager messages,
 * mostly split on newlines and in some items on commas, so each piece becomes its own lore line.
 * The inventory is opened last, after all seven items are placed.
 */
package fr.telrorio.Monetizer.menu;

import fr.telrorio.Monetizer.MainClass;
import fr.telrorio.Monetizer.managers.ConfigManager;
import fr.telrorio.Monetizer.utils.DataUtils;

import java.util.ArrayList;

import com.cryptomorin.xseries.XMaterial;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MainMenu {
    public static void openMenu(Player player) {
        // Shows the loading screen first, if it is enabled; the openInventory call at the end
        // replaces it once this menu is built.
        LoadingMenu.openMenu(player);

        Inventory inventory = Bukkit.createInventory(null, 4 * 9, "§8Monetizer");

        // Creating the entry of the data player if it's doesn't exist
        if (!DataUtils.entryExists(player.getUniqueId().toString(), "players")) {
            // The new record holds seven values: the viewer's UUID first, then zero, false and
            // "Never" defaults.
            ArrayList<String> data = new ArrayList<String>();
            data.add(player.getUniqueId().toString()); // uuid
            data.add("0");
            data.add("false");
            data.add("false");
            data.add("0");
            data.add("0");
            data.add("Never");
            DataUtils.insertRecord("players", data);
        }

        // Read once and reused by the owner, test and stats items and by the payment balance; the
        // literal "No_one", in any case, is treated as no owner being set.
        String owneruuid = MainClass.getInstance().getConfig().getString("OwnerUuid");

        // -Definition-
        // OwnerItem
        ItemStack ownerset = new ItemStack(Material.ANVIL);
        ItemMeta ownermeta = ownerset.getItemMeta();
        ArrayList<String> ownerlore = new ArrayList<String>();

        // OwnerItem
        ownermeta.setDisplayName(ConfigManager.getText("OwnerItem"));
        for (String line : ConfigManager.getText("OwnerLore").split("\n")) {
            ownerlore.add(line);
        }

        ownerlore.add(" ");
        // The shown name comes from the OwnerName setting, not from OwnerUuid; "Nothing", in any
        // case, shows the NoOne text instead of a name.
        if (MainClass.getInstance().getConfig().getString("OwnerName").equalsIgnoreCase("Nothing")) {
            ownerlore.add(ConfigManager.getText("OwnerName").replaceAll("%name%", ConfigManager.getText("NoOne")));
        } else {
            ownerlore.add(ConfigManager.getText("OwnerName").replaceAll("%name%", MainClass.getInstance().getConfig().getString("OwnerName")));
        }
        ownerlore.add(" ");
        // A viewer who already is the owner gets NoBecomeOwner plus AlreadyOwner. Other viewers
        // without monetizer.manage.owner get NoBecomeOwner plus NoPermission. Only permitted
        // non-owners get the BecomeOwner prompt.
        if (owneruuid.equalsIgnoreCase(player.getUniqueId().toString())) {
            for (String line : ConfigManager.getText("NoBecomeOwner").split("\n")) {
                ownerlore.add(line);
            }
            for (String line : ConfigManager.getText("AlreadyOwner").split("\n")) {
                ownerlore.add(line);
            }
        } else {
            if (!player.hasPermission("monetizer.manage.owner")) {
                for (String line : ConfigManager.getText("NoBecomeOwner").split("\n")) {
                    ownerlore.add(line);
                }
                for (String line : ConfigManager.getText("NoPermission").split("\n")) {
                    ownerlore.add(line);
                }
            } else {
                ownerlore.add(ConfigManager.getText("BecomeOwner"));
            }
        }

        // -Application-
        // OwnerItem
        ownermeta.setLore(ownerlore);
        ownerset.setItemMeta(ownermeta);

        // Slot 10 is the second row, second column (10 = 1 * 9 + 1). The other buttons use 12, 14
        // and 16 on the same row, 20 and 24 on the third row, and 35, the last slot of the four
        // rows.
        inventory.setItem(10, ownerset);

        // -Definition-
        // TestItem
        ItemStack testset = new ItemStack(XMaterial.CRAFTING_TABLE.parseMaterial());
        ItemMeta testmeta = testset.getItemMeta();
        ArrayList<String> testlore = new ArrayList<String>();

        // TestItem
        testmeta.setDisplayName(ConfigManager.getText("TestItem"));
        for (String line : ConfigManager.getText("TestLore").split("\n")) {
            testlore.add(line);
        }
        testlore.add(" ");
        // Testing needs an owner: while OwnerUuid is "No_one", every viewer sees NoTesting plus
        // DefineOwner, whatever their permissions.
        if (owneruuid.equalsIgnoreCase("No_one")) {
            for (String line : ConfigManager.getText("NoTesting").split("\n")) {
                testlore.add(line);
            }
            for (String line : ConfigManager.getText("DefineOwner").split("\n")) {
                testlore.add(line);
            }
        } else {
            if (player.hasPermission("monetizer.manage.test")) {
                for (String line : ConfigManager.getText("Testing").split("\n")) {
                    testlore.add(line);
                }
            } else {
                for (String line : ConfigManager.getText("NoTesting").split("\n")) {
                    testlore.add(line);
                }
                for (String line : ConfigManager.getText("NoPermission").split("\n")) {
                    testlore.add(line);
                }
            }
        }

        // -Application-
        // TestItem
        testmeta.setLore(testlore);
        testset.setItemMeta(testmeta);

        inventory.setItem(14, testset);

        // -Definition-
        // UpdateItem
        ItemStack updateset = new ItemStack(Material.LAPIS_ORE);
        ItemMeta updatemeta = updateset.getItemMeta();
        ArrayList<String> updatelore = new ArrayList<String>();

        // UpdateItem
        if (MainClass.update) {
            updateset.setType(Material.DIAMOND_BLOCK);
            updatemeta.setDisplayName(ConfigManager.getText("UpdatesItem"));
            for (String line : ConfigManager.getText("UpdateLore").split("\n")) {
                updatelore.add(line);
            }
            updatelore.add(" ");
            updatelore.add("§8§mClick to check if there is");
            updatelore.add("§8§man update");
        } else {
            updatemeta.setDisplayName(ConfigManager.getText("NoUpdatesItem"));
            updatelore.add(" ");
            for (String line : ConfigManager.getText("CheckUpdate").split("\n")) {
                updatelore.add(line);
            }
        }

        // -Application-
        // UpdateItem
        updatemeta.setLore(updatelore);
        updateset.setItemMeta(updatemeta);

        inventory.setItem(16, updateset);

        // -Definition-
        // StatItem
        ItemStack statset = new ItemStack(Material.PAPER);
        ItemMeta statmeta = statset.getItemMeta();
        ArrayList<String> statlore = new ArrayList<String>();

        // StatItem
        statmeta.setDisplayName(ConfigManager.getText("StatsItem"));
        // Clicks come from the owner's row, not the viewer's; with no owner set the count stays 0
        // and no lookup is made.
        int clicks = 0;
        if (!owneruuid.equalsIgnoreCase("No_one")) {
            clicks = DataUtils.getInt("players", owneruuid, "clicks");
        }
        statlore.add(ConfigManager.getText("TotalClicks").replaceAll("%clicks%", clicks + ""));
        statlore.add(ConfigManager.getText("RestartClicks").replaceAll("%restart%", MainClass.getCounter() + ""));

        // -Application-
        // StatItem
        statmeta.setLore(statlore);
        statset.setItemMeta(statmeta);

        inventory.setItem(20, statset);

        // -Definition-
        // PaymentItem
        ItemStack paymentset = new ItemStack(Material.GOLD_INGOT);
        ItemMeta paymentmeta = paymentset.getItemMeta();
        ArrayList<String> paymentlore = new ArrayList<String>();

        // PaymentItem
        paymentmeta.setDisplayName(ConfigManager.getText("PaymentItem"));
        for (String line : ConfigManager.getText("PaymentLore").split("\n")) {
            paymentlore.add(line);
        }
        paymentlore.add(" ");
        double money = 0;
        if (!owneruuid.equalsIgnoreCase("No_one")) {
            // The stored amount is an integer in thousandths, so a stored 12345 shows as 12.345;
            // with no owner it stays 0.0.
            money = DataUtils.getInt("players", owneruuid, "money") / 1000d;
        }
        paymentlore.add(ConfigManager.getText("Money").replaceAll("%money%", money + ""));
        paymentlore.add(" ");
        // Reads OwnerUuid from the config again instead of using owneruuid. Only the owner gets
        // the PaymentOpen lines, and these messages are split on commas, so each comma starts a
        // new lore line.
        if (MainClass.getInstance().getConfig().getString("OwnerUuid").equalsIgnoreCase(player.getUniqueId().toString())) {
            for (String line : ConfigManager.getText("PaymentOpen").split(",")) {
                paymentlore.add(line);
            }
        } else {
            for (String line : ConfigManager.getText("NoPaymentOpen").split(",")) {
                paymentlore.add(line);
            }
            for (String line : ConfigManager.getText("ReservedBasic").split(",")) {
                paymentlore.add(line);
            }
        }

        // -Application-
        // PaymentItem
        paymentmeta.setLore(paymentlore);
        paymentset.setItemMeta(paymentmeta);

        inventory.setItem(12, paymentset);

        // -Definition-
        // CloseItem
        ItemStack closeset = new ItemStack(Material.BARRIER);
        ItemMeta closemeta = closeset.getItemMeta();
        ArrayList<String> closelore = new ArrayList<String>();

        // CloseItem
        closemeta.setDisplayName(ConfigManager.getText("CloseItem"));
        closelore.add(" ");
        // CloseLore is split on commas, not newlines, so a comma in the text starts a new lore
        // line.
        for (String line : ConfigManager.getText("CloseLore").split(",")) {
            closelore.add(line);
        }

        // -Application-
        // CloseItem
        closemeta.setLore(closelore);
        closeset.setItemMeta(closemeta);

        inventory.setItem(35, closeset);

        // -Definition-
        // WebItem
        ItemStack webset = new ItemStack(Material.COMPASS);
        ItemMeta webmeta = webset.getItemMeta();
        ArrayList<String> weblore = new ArrayList<String>();

        // WebItem
        webmeta.setDisplayName(ConfigManager.getText("WebItem"));
        weblore.add(" ");
        for (String line : ConfigManager.getText("WebLore").split("\n")) {
            weblore.add(line);
        }

        // -Application-
        // WebItem
        webmeta.setLore(weblore);
        webset.setItemMeta(webmeta);

        inventory.setItem(24, webset);

        // Opening this inventory replaces the loading screen opened at the start.
        player.openInventory(inventory);
    }
}
