/*
 * Formats the span from start to end as hours, minutes and seconds, leaving out the hours or
 * minutes when they are zero.
 */
package fr.telrorio.Monetizer.utils;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/*
 * ==========
 * TimeUtils
 * ===================================================
 * Utilities for get time diff between two dates.
 * ===================================================
 * 
 */

public class TimeUtils {
	public static String timeBetween(Date start, Date end) {
		String result = "";
		long time = end.getTime() - start.getTime();
        long h = TimeUnit.MILLISECONDS.toHours(time);
        // Each unit subtracts the larger units already counted: 3,725,000 ms gives h=1, m=62-60=2
        // and s=3725-3600-120=5, so the result is "1h 2m 5s".
        long m = TimeUnit.MILLISECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(h);
        long s = TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.HOURS.toSeconds(h) - TimeUnit.MINUTES.toSeconds(m);
        if (h > 0) result = h+"h ";
        if (m > 0) result += m+"m ";
        // Seconds always appear: 90,000 ms gives "1m 30s" and 0 ms gives "0s".
        result = result+s+"s";
        return result;
	}
}
