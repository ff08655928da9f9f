// Stand-in for the Bukkit API (org.bukkit.Material): the materials that the plug-in's menus use.
package org.bukkit;

public enum Material {
	AIR, ANVIL, ARROW, BARRIER, BEDROCK, COMPASS, CRAFTING_TABLE, DIAMOND, DIAMOND_BLOCK, EMERALD, GOLD_INGOT, LAPIS_ORE, PAPER;

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
