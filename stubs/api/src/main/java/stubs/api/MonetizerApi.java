// Stand-in for the plug-in's remote HTTP API and its ad page, on 127.0.0.1:
//   POST /monetizer/monetizer_api.php  the form commands that DataUtils and Checker send
//   GET  /monetizer/view?u=UUID&v=VIEWID&t=n|y  the ad page that a player's link opens
// The tables (players, payments, donations) are kept in memory while it runs.
// Start: java -jar api-stub.jar PORT [VERSION (1.2.4)] [STATUS: Online, Maintenance or Offline]
package stubs.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class MonetizerApi {
	private static final Map<String, List<String>> COLUMNS = new HashMap<String, List<String>>();

	static {
		// Answers go out at once, rather than after the client's delayed acknowledgement.
		System.setProperty("sun.net.httpserver.nodelay", "true");
		COLUMNS.put("players", Arrays.asList("uuid", "money", "ad", "ad_test", "clicks", "viewID", "last"));
		COLUMNS.put("payments", Arrays.asList("uuid", "amount", "address"));
		COLUMNS.put("donations", Arrays.asList("name", "amount", "note"));
	}

	private final Map<String, List<Map<String, String>>> tables = new HashMap<String, List<Map<String, String>>>();
	private final String version;
	private final String status;
	private final HttpServer server;

	public MonetizerApi(int port, String version, String status) throws IOException {
		this.version = version;
		this.status = status;
		for (String table : COLUMNS.keySet()) {
			tables.put(table, new ArrayList<Map<String, String>>());
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/monetizer/monetizer_api.php", exchange -> {
			String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
			reply(exchange, 200, answer(parse(body)));
		});
		server.createContext("/monetizer/view", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			Map<String, String> link = parse(query == null ? "" : query);
			if (watch(link.get("u"), link.get("v"), "y".equals(link.get("t")) ? "ad_test" : "ad")) {
				reply(exchange, 200, "Ad watched: the reward comes on the server within 30 seconds.");
			} else {
				reply(exchange, 404, "This link is not valid.");
			}
		});
	}

	public static void main(String[] args) throws IOException {
		MonetizerApi api = new MonetizerApi(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "1.2.4", args.length > 2 ? args[2] : "Online").start();
		System.out.println("Stand-in API on http://127.0.0.1:" + api.port() + " (version " + api.version + ", " + api.status + ")");
	}

	public MonetizerApi start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	private synchronized String answer(Map<String, String> form) {
		String command = String.valueOf(form.get("command"));
		if (command.equals("checkVersion")) {
			return version;
		} else if (command.equals("checkStatus")) {
			return status;
		}
		List<Map<String, String>> rows = tables.get(form.get("table"));
		if (rows == null) {
			return "";
		}
		String key = COLUMNS.get(form.get("table")).get(0);
		if (command.equals("checkEntry")) {
			return find(rows, form.get("field"), form.get("value")) == null ? "0" : "1";
		} else if (command.equals("insertRecord")) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			for (int i = 1; form.containsKey("field" + i); i++) {
				row.put(form.get("field" + i), form.get("value" + i));
			}
			rows.add(row);
		} else if (command.equals("readRecord")) {
			Map<String, String> row = find(rows, key, form.get("uuid"));
			if (row != null && row.get(form.get("field")) != null) {
				return row.get(form.get("field"));
			}
		} else if (command.equals("writeRecord")) {
			Map<String, String> row = find(rows, key, form.get("uuid"));
			if (row != null) {
				row.put(form.get("field"), form.get("value"));
			}
		}
		return "";
	}

	/**
	 * A link is valid while v is the viewID stored for player u; 0 means that none is assigned.
	 */
	private synchronized boolean watch(String uuid, String viewId, String field) {
		Map<String, String> row = find(tables.get("players"), "uuid", uuid);
		if (row == null || viewId == null || viewId.equals("0") || !viewId.equals(row.get("viewID"))) {
			return false;
		}
		row.put(field, "true");
		return true;
	}

	private static Map<String, String> find(List<Map<String, String>> rows, String field, String value) {
		for (Map<String, String> row : rows) {
			if (value != null && value.equals(row.get(field))) {
				return row;
			}
		}
		return null;
	}

	private static Map<String, String> parse(String form) throws UnsupportedEncodingException {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				fields.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return fields;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}

	private static void reply(HttpExchange exchange, int code, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
