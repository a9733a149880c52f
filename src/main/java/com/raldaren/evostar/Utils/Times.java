package com.raldaren.evostar.Utils;

/**
 * Formats durations given in milliseconds. A negative duration shows as zero; hours are not
 * capped at a day.
 */
public class Times
{
	/**
	 * @return hours and minutes, e.g. 6,300,000 ms gives "01H 45M"
	 */
	public static String miliToTime(long millis)
	{
		return miliToTime(millis, false);
	}

	/**
	 * @return hours and minutes, with the seconds too when withSeconds is set, e.g. 3,723,000 ms
	 * gives "01H 02M 03S"
	 */
	public static String miliToTime(long millis, boolean withSeconds)
	{
		long seconds = Math.max(millis, 0) / 1000;
		String result = String.format("%02dH %02dM", seconds / 3600, seconds / 60 % 60);
		if (withSeconds)
		{
			result += String.format(" %02dS", seconds % 60);
		}
		return result;
	}

	/**
	 * @return minutes and seconds, e.g. 75,000 ms gives "01:15"
	 */
	public static String miliToTimeMMSS(long millis)
	{
		long seconds = Math.max(millis, 0) / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}
}
