/*
 * Reads and writes records through the remote API, one form-encoded HTTP request per call, and
 * returns or interprets the server's raw text. Values pass through encode, but table, uuid and
 * field names go into the query unencoded.
 */
package fr.telrorio.Monetizer.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class DataUtils {
	public static boolean entryExists(String value, String table) {
		String field = "uuid";
		// Donations are keyed by name, every other table by uuid.
		if (table.equalsIgnoreCase("donations")) field = "name";
		String req = JavaRequest.request("https://monetizer-api.example/monetizer/monetizer_api.php", "command=checkEntry&table="+table+"&field="+field+"&value="+encode(value));
		// Only the reply "1", ignoring case, means the entry exists.
		if (req.equalsIgnoreCase("1")) return true;
		return false;
	}
	
	/**
	 * values must follow the field order: for players it is uuid, money, ad, ad_test, clicks,
	 * viewID, last (seven items). For payments it is uuid, amount, address. Any other table name
	 * writes to donations as name, amount, note. A shorter list throws IndexOutOfBoundsException.
	 */
	public static void insertRecord(String table, ArrayList<String> values) {
		if (table.equalsIgnoreCase("players")) JavaRequest.request("https://monetizer-api.example/monetizer/monetizer_api.php", "command=insertRecord&table=players&field1=uuid&value1="+encode(values.get(0))+"&field2=money&value2="+encode(values.get(1))+"&field3=ad&value3="+encode(values.get(2))+"&field4=ad_test&value4="+encode(values.get(3))+"&field5=clicks&value5="+encode(values.get(4))+"&field6=viewID&value6="+encode(values.get(5))+"&field7=last&value7="+encode(values.get(6)));
		else if (table.equalsIgnoreCase("payments")) JavaRequest.request("https://monetizer-api.example/monetizer/monetizer_api.php", "command=insertRecord&table=payments&field1=uuid&value1="+encode(values.get(0))+"&field2=amount&value2="+encode(values.get(1))+"&field3=address&value3="+encode(values.get(2)));
		else JavaRequest.request("https://monetizer-api.example/monetizer/monetizer_api.php", "command=insertRecord&table=donations&field1=name&value1="+encode(values.get(0))+"&field2=amount&value2="+encode(values.get(1))+"&field3=note&value3="+encode(values.get(2)));
	}
	
	public static String getString(String table, String uuid, String field) {
		return JavaRequest.request("https://monetizer-api.example/monetizer/monetizer_api.php", "command=readRecord&table="+table+"&uuid="+uuid+"&field="+field);
	}
	
	public static int getInt(String table, String uuid, String field) {
		// Throws NumberFormatException when the stored text is not a whole number.
		return Integer.parseInt(getString(table, uuid, field));
	}
	
	public static void writeRecord(String table, String uuid, String field, String value) {
		JavaRequest.request("https://monetizer-api.example/monetizer/monetizer_api.php", "command=writeRecord&table="+table+"&uuid="+uuid+"&field="+field+"&value="+encode(value));
	}
	
	/**
	 * value as a form field's value, so that a typed &, = or + stays in it.
	 */
	private static String encode(String value) {
		try {
			// UTF-8 support is required of every Java platform, so the catch only satisfies the
			// checked exception.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
