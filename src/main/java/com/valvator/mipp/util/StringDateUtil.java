/*
 * Two static helpers: a fallback for a null or empty string, and date formatting with a new
 * formatter per call.
 */
package com.valvator.mipp.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringDateUtil {

	public static String defaultIfEmpty(String inputDate, String defaultDate) {
		if (inputDate == null || "".equals(inputDate)) {
			return defaultDate;
		}
		return inputDate;
	}

	public static String formatDate(Date date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

}
