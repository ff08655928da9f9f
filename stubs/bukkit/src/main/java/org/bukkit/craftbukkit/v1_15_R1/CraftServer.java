// Stand-in for a Minecraft server (CraftBukkit revision v1_15_R1) with the Bukkit API. Run in a
// server folder, it loads each jar of plugins/ as a server does, ticks the scheduler 20 times a
// second (asynchronous tasks on other threads) and takes console lines on its standard input:
//   join NAME [PERMISSION ...]   a player joins ("op": every permission)
//   chat NAME TEXT               the player types TEXT (a command when it starts with /)
//   click NAME SLOT              the player clicks that slot of the inventory they have open
//   quit NAME                    the player leaves
//   stop                         the plug-ins are disabled and the server ends
//   anything else                a command run by the console
// What players receive is printed as "[NAME] text"; console messages as they are.
package org.bukkit.craftbukkit.v1_15_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_15_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server, PluginManager, BukkitScheduler, ConsoleCommandSender {
	private final File folder;
	private final PrintStream out;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
	private final List<Object[]> listeners = new ArrayList<Object[]>();
	private final List<Task> tasks = new ArrayList<Task>();
	private final Map<String, CraftPlayer> players = Collections.synchronizedMap(new LinkedHashMap<String, CraftPlayer>());
	private final List<Future<?>> started = new ArrayList<Future<?>>();
	private final ExecutorService async = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable);
		thread.setDaemon(true);
		return thread;
	});
	private long currentTick;
	private int taskIds;
	private boolean running = true;

	private static final class Task implements BukkitTask {
		final int id;
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		final boolean async;
		long next;

		Task(int id, Plugin plugin, Runnable runnable, long next, long period, boolean async) {
			this.id = id;
			this.plugin = plugin;
			this.runnable = runnable;
			this.next = next;
			this.period = period;
			this.async = async;
		}
	}

	public CraftServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer(new File("."), System.out);
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.loadPlugin(new URLClassLoader(new URL[] { jar.toURI().toURL() }, CraftServer.class.getClassLoader()));
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread console = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					lines.add(line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		console.setDaemon(true);
		console.start();
		server.out.println("Done! Type join, chat, click, quit, stop or a console command.");
		while (server.running) {
			for (String line = lines.poll(); line != null && server.running; line = lines.poll()) {
				try {
					server.handle(line);
				} catch (RuntimeException e) {
					e.printStackTrace(server.out);
				}
			}
			server.tick();
			Thread.sleep(50);
		}
		System.exit(0);
	}

	/**
	 * Loads the plug-in whose plugin.yml the loader holds: its main class, its data folder
	 * plugins/NAME and the commands it declares; then enables it.
	 */
	public JavaPlugin loadPlugin(ClassLoader loader) throws ReflectiveOperationException {
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		String name = String.valueOf(yml.get("name"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(yml.get("main")), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, new PluginDescriptionFile(name, String.valueOf(yml.get("version"))), new File(folder, "plugins/" + name));
		Object declared = yml.get("commands");
		if (declared instanceof Map) {
			for (Object command : ((Map<?, ?>) declared).keySet()) {
				commands.put(String.valueOf(command).toLowerCase(), new PluginCommand(plugin));
			}
		}
		plugins.add(plugin);
		out.println("Enabling " + name + " v" + plugin.getDescription().getVersion());
		plugin.setEnabled(true);
		return plugin;
	}

	/**
	 * Runs one console line.
	 */
	public void handle(String line) {
		String[] words = line.trim().split(" ");
		CraftPlayer player = words.length > 1 ? players.get(words[1]) : null;
		if (words[0].equals("join") && words.length > 1) {
			player = new CraftPlayer(words[1], new HashSet<String>(Arrays.asList(words).subList(2, words.length)), out);
			players.put(words[1], player);
			out.println(words[1] + " joined the game");
			callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("stop")) {
			for (JavaPlugin plugin : plugins) {
				disablePlugin(plugin);
			}
			running = false;
		} else if (player == null && words[0].matches("chat|click|quit")) {
			out.println("No player " + (words.length > 1 ? words[1] : "") + " online");
		} else if (words[0].equals("quit")) {
			player.closeInventory();
			players.remove(words[1]);
			out.println(words[1] + " left the game");
		} else if (words[0].equals("chat") && words.length > 2) {
			chat(player, line.trim().substring(line.trim().indexOf(' ', 5) + 1));
		} else if (words[0].equals("click") && words.length > 2) {
			click(player, Integer.parseInt(words[2]));
		} else if (!line.trim().isEmpty()) {
			dispatchCommand(this, line.trim());
		}
	}

	private void chat(CraftPlayer player, String text) {
		if (text.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
			callEvent(event);
			if (!event.isCancelled()) {
				dispatchCommand(player, text.substring(1));
			}
		} else {
			PlayerChatEvent event = new PlayerChatEvent(player, text);
			callEvent(event);
			if (!event.isCancelled()) {
				out.println("<" + player.getName() + "> " + text);
				for (CraftPlayer other : players.values()) {
					other.sendMessage("<" + player.getName() + "> " + text);
				}
			}
		}
	}

	/**
	 * A click that no listener cancels takes the item out of its slot.
	 */
	private void click(CraftPlayer player, int slot) {
		InventoryView view = player.getOpenInventory();
		if (view == null) {
			out.println("[" + player.getName() + "] has no inventory open");
			return;
		}
		InventoryClickEvent event = new InventoryClickEvent(view, slot, InventoryAction.PICKUP_ALL);
		ItemStack item = event.getCurrentItem();
		callEvent(event);
		if (event.isCancelled()) {
			out.println("[" + player.getName() + "] click on slot " + slot + " cancelled");
		} else if (item != null && view.getTopInventory().getItem(slot) == item) {
			view.getTopInventory().setItem(slot, null);
			out.println("[" + player.getName() + "] takes " + item.getItemMeta().getDisplayName() + " from slot " + slot);
		}
	}

	/**
	 * Hands the event to each enabled plug-in's handlers of the event's own class, as Bukkit does.
	 */
	private void callEvent(Object event) {
		for (Object[] registered : new ArrayList<Object[]>(listeners)) {
			if (!((Plugin) registered[0]).isEnabled()) {
				continue;
			}
			// Only public methods whose parameter is exactly the event's class are found, and
			// handlers run in registration order. Bukkit also registers the listener's own
			// non-public handlers, orders handlers by priority and skips those marked
			// ignoreCancelled once the event is cancelled.
			for (Method method : registered[1].getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
					try {
						method.invoke(registered[1], event);
					} catch (InvocationTargetException e) {
						e.getCause().printStackTrace(out);
					} catch (IllegalAccessException e) {
						e.printStackTrace(out);
					}
				}
			}
		}
	}

	/**
	 * Runs the tasks that are due in the next tick, on this thread, and starts the asynchronous
	 * ones that are due.
	 */
	public void tick() {
		List<Task> due = new ArrayList<Task>();
		synchronized (tasks) {
			currentTick++;
			for (Task task : new ArrayList<Task>(tasks)) {
				if (task.next <= currentTick) {
					due.add(task);
					if (task.period > 0) {
						task.next += task.period;
					} else {
						tasks.remove(task);
					}
				}
			}
		}
		for (Task task : due) {
			if (!task.plugin.isEnabled()) {
				continue;
			}
			if (task.async) {
				synchronized (started) {
					started.removeIf(Future::isDone);
					started.add(async.submit(() -> run(task)));
				}
			} else {
				run(task);
			}
		}
	}

	private void run(Task task) {
		try {
			task.runnable.run();
		} catch (RuntimeException e) {
			e.printStackTrace(out);
		}
	}

	/**
	 * Waits for the asynchronous tasks started so far to end.
	 */
	public void awaitAsync() throws InterruptedException, ExecutionException {
		while (true) {
			Future<?> next;
			synchronized (started) {
				if (started.isEmpty()) {
					return;
				}
				next = started.remove(0);
			}
			next.get();
		}
	}

	private Task schedule(Plugin plugin, Runnable runnable, long delay, long period, boolean async) {
		synchronized (tasks) {
			// A period of zero or less makes the task run only once here, even when it comes
			// through the repeating methods. Bukkit turns a repeating period of zero into one
			// tick.
			Task task = new Task(++taskIds, plugin, runnable, currentTick + Math.max(1, delay), period, async);
			tasks.add(task);
			return task;
		}
	}

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, delay, 0, false).id;
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, delay, period, false).id;
	}

	@Override
	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return schedule(plugin, task, 1, 0, false);
	}

	@Override
	public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, delay, period, true);
	}

	/**
	 * A command that no enabled plug-in declares is printed as run by the server.
	 */
	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			out.println("Server runs: " + commandLine);
			return false;
		}
		try {
			return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			e.printStackTrace(out);
			return false;
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(new Object[] { plugin, listener });
	}

	@Override
	public void disablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) {
			out.println("Disabling " + plugin.getDescription().getName());
			((JavaPlugin) plugin).setEnabled(false);
		}
	}

	@Override
	public Plugin getPlugin(String name) {
		for (JavaPlugin plugin : plugins) {
			if (plugin.getDescription().getName().equals(name)) {
				return plugin;
			}
		}
		return null;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// The owner and the size are passed on unchecked here. Bukkit's inventory reports its
		// owner as the holder, and Bukkit rejects a chest size that is not a multiple of 9.
		return new Inventory(size, title);
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<CraftPlayer>(players.values());
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public void sendMessage(String message) {
		out.println(message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}

	@Override
	public String getName() {
		// This name and the version below are fixed strings, where CraftBukkit reports its own
		// build.
		return "Stand-in";
	}

	@Override
	public String getVersion() {
		return "git-Stand-in-1.0 (MC: 1.15.2)";
	}

	@Override
	public boolean getOnlineMode() {
		// This is fixed to false, where a real server reports the online-mode setting from
		// server.properties.
		return false;
	}
}
