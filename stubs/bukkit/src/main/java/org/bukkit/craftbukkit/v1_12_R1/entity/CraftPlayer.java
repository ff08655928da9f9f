// Stand-in for CraftBukkit's player of revision v1_12_R1, for compiling only: the stand-in server runs
// revision v1_15_R1.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import net.minecraft.server.EntityPlayer;

import org.bukkit.entity.Player;

public abstract class CraftPlayer implements Player {
	public abstract EntityPlayer getHandle();
}
