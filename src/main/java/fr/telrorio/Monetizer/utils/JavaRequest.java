package fr.telrorio.Monetizer.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class JavaRequest {
	private static final String API = "https://monetizer-api.example";

	/**
	 * Sends params as a form POST to url. Returns the answer's body trimmed, or null when the
	 * request fails.
	 */
	public static String request(String url, String params) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(locate(url)).openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = con.getOutputStream();
			out.write(params.getBytes(StandardCharsets.UTF_8));
			out.close();
			InputStream in = con.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				body.write(buffer, 0, n);
			}
			in.close();
			return new String(body.toByteArray(), StandardCharsets.UTF_8).trim();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Whether the API answers, whatever it answers.
	 */
	public static boolean isConnected() {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(locate(API + "/monetizer/monetizer_api.php")).openConnection();
			con.getResponseCode();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The system property monetizer.api, when set, takes the place of the API's address in url.
	 */
	private static String locate(String url) {
		String api = System.getProperty("monetizer.api");
		return api == null ? url : url.replace(API, api);
	}
}
