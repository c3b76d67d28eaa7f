/*
 * Stateless static helpers for splitting strings, parsing key-value lists, date arithmetic and
 * formatting, reading and copying streams, and making random id strings. Each date method builds
 * its own SimpleDateFormat per call, so no formatter is shared.
 */
package com.valvator.mipp.util;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.UUID;

public class CommonUtil {
	/**
	 * Returns the text before the first from and the text after it up to the first to, skipping
	 * one character, so from is taken as one character. Example: ("a=b;", "=", ";") gives indexes
	 * 1 and 3 and so ["a", "b"]. The literal "null" in any case returns null.
	 */
	public static String[] splitPair(String inputString, String from, String to) {

		if ("null".equalsIgnoreCase(inputString))
			return null;

		int indexFrom = inputString.indexOf(from), indexTo = inputString
				.indexOf(to);

		String[] pair = {
				inputString.substring(0, indexFrom),
				inputString
						.substring(indexFrom + 1, indexTo) };

		return pair;
	}

	public static String[] splitByRegex(String inputString, String regex) {

		return inputString.split(regex);

	}

	/**
	 * Both separators are regexes; pairs with no value are dropped, later duplicate keys overwrite
	 * earlier ones, and text after a second key separator is ignored. Example: "a=1&b&c=2=3" with
	 * "&" and "=" gives {a=1, c=2}.
	 */
	public static Map<String, String> parseKeyValueMap(String strInput,
			String regexSeparator, String kEVSeparator) {
		String[] strMap = strInput.split(regexSeparator);
		Map<String, String> params = new Hashtable<String, String>();
		for (String strPair : strMap) {
			String[] pair = strPair.split(kEVSeparator);
			if (pair.length > 1) {
				params.put(pair[0], pair[1]);
			}
		}
		return params;
	}

	public static Date addDays(Date date, long days) {

		// Computed in long arithmetic because days is long. Example: 2 days adds 172800000 ms; a
		// negative count goes back.
		long dateMilesSeconds = date.getTime() + days * 24 * 60 * 60 * 1000;
		Date newDate = new Date(dateMilesSeconds);
		return newDate; // days之后的日期
	}

	/**
	 * Today's date is formatted with the pattern on every call, even when the input is used.
	 */
	public static String formatOrDefault(String input, String format) {
		return defaultIfEmpty(input,
				formatDate(new Date(System.currentTimeMillis()), format));
	}

	public static String formatDate(Date date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

	public static Date parseDate(String input, String format)
			throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.parse(input);
	}

	/**
	 * @return 本周一
	 */
	public static Date getMondayOfWeek() {
		// Keeps the current week and time of day; which Monday results depends on the locale's
		// first day of the week, so a Sunday in a week starting on Sunday gives the following day.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		return c.getTime();
	}

	public static String defaultIfEmpty(String inputDate, String defaultDate) {
		if (inputDate == null || "".equals(inputDate)) {
			return defaultDate;
		}
		return inputDate;
	}

	/**
	 * stard must not be null, while a null intput simply gives false.
	 */
	public static boolean isEqual(String intput, String stard) {
		return stard.equals(intput);
	}

	/**
	 * Example: 7 gives "07" and 12 gives "12"; any value up to 9, negatives included, gets the
	 * zero prefix, so -3 gives "0-3".
	 */
	public static String padTwoDigits(int i) {
		return i > 9 ? i + "" : "0" + i;
	}

	public static String readStreamToString(InputStream is)
			throws IOException {
		// Lines are joined with no separator, so line breaks are lost; a null stream returns null.
		// It reads in the default charset and does not close the stream.
		String ret = null;
		if (is != null) {
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(is));
			try {
				StringBuffer buf = new StringBuffer();
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					buf.append(line);
				}
				ret = buf.toString();
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		}
		return ret;
	}

	/**
	 * @return 获得唯一随机串
	 */
	public static String newUuid() {
		// A random UUID with its hyphens removed, 32 hex characters.
		return UUID.randomUUID().toString().replaceAll("-", "");
	}

	/**
	 * Returns true at end of stream and false on an IOException; it neither flushes bos nor closes
	 * either stream.
	 */
	public  static boolean copyStream(BufferedOutputStream bos, InputStream in) {
		int len;
		byte[] buffer = new byte[2014];
		try {
			while ((len = in.read(buffer)) > 0) {
				bos.write(buffer, 0, len);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Prints this week's Monday as yyyy-MM-dd and ignores args.
	 */
	public static void printToday(String[] args) {
		System.out.println(formatDate(getMondayOfWeek(), "yyyy-MM-dd"));
	}

}
