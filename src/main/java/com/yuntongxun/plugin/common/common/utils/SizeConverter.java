/*
 * Turns a byte count into a short text in the first of B, KB, MB, GB or TB whose next division by
 * 1024 would drop below one.
 */
package com.yuntongxun.plugin.common.common.utils;

import java.math.BigDecimal;

public class SizeConverter {

	public static String getFormatSize(long size) {
		// Each step divides by 1024 with integer division, so every unit above B prints a whole
		// number with .00. For example, 1536 gives 1 and then 0, so the result is 1.00KB.
		long tera = size / 1024;
		if (tera < 1) {
			return size + "B";
		}
		long giga = tera / 1024;
		if (giga < 1) {
			BigDecimal result = new BigDecimal(Double.toString(tera));
			return result.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "KB";
		}
		long mega = giga / 1024;
		if (mega < 1) {
			BigDecimal result = new BigDecimal(Double.toString(giga));
			return result.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString()
					+ "MB";
		}
		long kilo = mega / 1024;
		if (kilo < 1) {
			BigDecimal result = new BigDecimal(Double.toString(mega));
			return result.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString()
					+ "GB";
		}

		// Everything from 1024 units of the GB step upward is reported in TB.
		BigDecimal result = new BigDecimal(kilo);
		return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
				+ "TB";
	}
}
