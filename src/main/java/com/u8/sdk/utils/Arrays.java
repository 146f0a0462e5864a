/*
 * Linear equals search; reaching a null element throws NullPointerException, while a null value
 * just returns false.
 */
package com.u8.sdk.utils;

public class Arrays {

	/**
	 * 数组中是否包含该值
	 */
	public static boolean contain(String[] values, String value) {
		for (String v : values) {
			if (v.equals(value)) {
				return true;
			}
		}
		return false;
	}
}
