/*
 * Calendar helpers for date picking; it currently holds only the leap-year test.
 */
package com.garnetix.bsf.entity;

/**
 * Calendar rules for the date picker.
 */
public class CalendarBean {
	// Gregorian: every fourth year, except centuries not divisible by 400
	public static boolean isLeapYear(int year) {
		// && binds tighter than ||. For example, 1900 fails as a century not divisible by 400,
		// 2000 passes, and 2024 passes.
		return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
	}
}
