package com.evleren.SmartHome.utils;

import java.util.Comparator;

/**
 * Orders periods by start minute only, so two periods with equal starts compare as zero whatever
 * their ends.
 */
final class PeriodStartComparator implements Comparator<TimePeriodUtils.Period> {
	/*
	 * Sort by the period start time The rules is :if a < b return negative
	 * value;if a> b return positive value;if a = b return zero
	 */
	@Override
	public int compare(TimePeriodUtils.Period a, TimePeriodUtils.Period b) {
		if (a.getStart() < b.getStart()) {
			return -1;
		} else if (a.getStart() > b.getStart()) {
			return 1;
		} else {

			return 0;
		}
	}
}
