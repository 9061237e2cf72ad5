package com.fr.general;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

	private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

	/**
	 * 对象转换为日期: a Date as is, date text parsed; anything else gives null when returnNull,
	 * else the current time.
	 */
	public static Date object2Date(Object obj, boolean returnNull) {
		if (obj instanceof Date) {
			return (Date) obj;
		}
		String text = obj == null ? "" : obj.toString().trim();
		for (int i = 0; i < PATTERNS.length; i++) {
			SimpleDateFormat format = new SimpleDateFormat(PATTERNS[i]);
			format.setLenient(false);
			ParsePosition pos = new ParsePosition(0);
			Date date = format.parse(text, pos);
			if (date != null && pos.getIndex() == text.length()) {
				return date;
			}
		}
		return returnNull ? null : new Date();
	}
}
