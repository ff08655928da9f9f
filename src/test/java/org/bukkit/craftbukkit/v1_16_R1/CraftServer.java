package org.bukkit.craftbukkit.v1_16_R1;

import java.io.File;
import java.io.PrintStream;

/**
 * The stand-in server under a revision that the plug-in has no class for.
 */
public class CraftServer extends org.bukkit.craftbukkit.v1_15_R1.CraftServer {
	public CraftServer(File folder, PrintStream out) {
		super(folder, out);
	}
}
