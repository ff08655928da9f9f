package fr.telrorio.Monetizer;

import fr.telrorio.Monetizer.managers.ConfigManager;
import fr.telrorio.Monetizer.utils.DataUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_15_R1.CraftServer;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;

import stubs.api.MonetizerApi;

/**
 * Runs the plug-in on the stand-in server, in the tests' scratch folder, against the stand-in API
 * on a free loopback port.
 */
public abstract class PluginTest {
	protected final ByteArrayOutputStream out = new ByteArrayOutputStream();
	protected final PrintStream stream = new PrintStream(out, true);
	protected MonetizerApi api;
	protected CraftServer server;
	protected MainClass plugin;

	@Before
	public void start() throws IOException {
		delete(new File("plugins"));
		MainClass.update = false;
		switchApi("1.2.4", "Online");
		server = new CraftServer(new File("."), stream);
	}

	@After
	public void stop() {
		server.handle("stop");
		api.stop();
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		for (File child : children == null ? new File[0] : children) {
			delete(child);
		}
		file.delete();
	}

	/**
	 * Puts a new stand-in API in the place of the current one.
	 */
	protected void switchApi(String version, String status) throws IOException {
		if (api != null) {
			api.stop();
		}
		api = new MonetizerApi(0, version, status).start();
		System.setProperty("monetizer.api", "http://127.0.0.1:" + api.port());
	}

	/**
	 * Enables the plug-in, as the server does with its jar, and returns what was printed.
	 */
	protected String enable() throws ReflectiveOperationException {
		out.reset();
		plugin = (MainClass) server.loadPlugin(getClass().getClassLoader());
		return printed();
	}

	/**
	 * Runs console lines and returns what was printed meanwhile.
	 */
	protected String run(String... lines) {
		out.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return printed();
	}

	/**
	 * Runs TICKS ticks, each after the asynchronous tasks of the one before have ended.
	 */
	protected String tick(int ticks) throws Exception {
		out.reset();
		for (int i = 0; i < ticks; i++) {
			server.tick();
			server.awaitAsync();
		}
		return printed();
	}

	private String printed() {
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * A text of text.yml as the plug-in sends it.
	 */
	protected static String say(String key) {
		return "§d[§6Monetizer§d] §r" + ConfigManager.getText(key);
	}

	protected static Player player(String name) {
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (p.getName().equals(name)) {
				return p;
			}
		}
		return null;
	}

	protected static String uuid(String name) {
		return player(name).getUniqueId().toString();
	}

	protected static String field(String name, String field) {
		return DataUtils.getString("players", uuid(name), field);
	}

	protected static void set(String name, String field, String value) {
		DataUtils.writeRecord("players", uuid(name), field, value);
	}

	/**
	 * NAME joins as an operator and claims ownership in the main menu, which stays open.
	 */
	protected void claim(String name) {
		run("join " + name + " op", "chat " + name + " /monetizer manage", "click " + name + " 10");
	}

	protected static String file(String name) throws IOException {
		return new String(Files.readAllBytes(new File("plugins/Monetizer", name).toPath()), StandardCharsets.UTF_8);
	}

	protected static void write(String name, String text) throws IOException {
		new File("plugins/Monetizer").mkdirs();
		Files.write(new File("plugins/Monetizer", name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The first view link in the output.
	 */
	protected static String link(String output) {
		Matcher m = Pattern.compile("https://[a-z.-]+/monetizer/view\\?u=[0-9a-f-]+&v=\\d+&t=[ny]").matcher(output);
		return m.find() ? m.group() : null;
	}

	/**
	 * Opens a view link on the stand-in API, as a player's browser opens the ad page.
	 */
	protected int open(String link) throws IOException {
		String path = link.substring(link.indexOf("/monetizer/"));
		return ((HttpURLConnection) new URL("http://127.0.0.1:" + api.port() + path).openConnection()).getResponseCode();
	}
}
