/*
 * Converts between epoch seconds and Date; toEpochSeconds truncates, so 1999 ms gives 1.
 */
package app.time;

import java.util.Date;

public class EpochTime {

	public static Date fromEpochSeconds(long epochSeconds) {
		return new Date(epochSeconds * 1000);
	}

	public static long toEpochSeconds(Date date) {
		return date.getTime() / 1000;
	}

}
