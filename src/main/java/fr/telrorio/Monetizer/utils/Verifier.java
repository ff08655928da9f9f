/*
 * Marks a player as not legit when stored money is greater than stored clicks; each value is read
 * with its own API call.
 */
package fr.telrorio.Monetizer.utils;

import org.bukkit.entity.Player;

public class Verifier {
	public static boolean isLegit(Player p) {
		boolean result = true;
		String uuid = p.getUniqueId().toString();
		int money = DataUtils.getInt("players", uuid, "money");
		int clicks = DataUtils.getInt("players", uuid, "clicks");
        if (clicks < money) { //money can never exceed the number of clicks
    		result = false;
        }
        return result;
    }
}
