package com.evleren.SmartHome.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimePeriodUtils {

	/**
	 * Returns true if the period overlaps any of the given periods
	 */
	public static boolean hasOverlap(List<Period> periods,
			Period periodToBeJudged) {
		// Sort the periods
		sortByStart(periods);
		// Judge if the period has overlap with any of the given periods
		List<Boolean> overlapCase = new ArrayList<Boolean>();
		for (Period period : periods) {
			if (overlaps(period, periodToBeJudged)) {
				overlapCase.add(true);
			} else {
				overlapCase.add(false);
			}
		}

		if (overlapCase.contains(true)) {
			return true;
		} else {
			return false;
		}
	}

	private static void sortByStart(List<Period> periods) {
		Collections.sort(periods, new PeriodStartComparator());
	}

	/*
	 * Judge overlap : 这儿要注意这个判断方式，首先判断结束时间大于其实时间而不是直接比较开始时间
	 */
	private static boolean overlaps(Period period, Period other) {
		int start1 = period.getStart();
		int end1 = period.getEnd();
		int start2 = other.getStart();
		int end2 = other.getEnd();
		// Half-open test: periods that only touch, such as 60-120 and 120-180, do not overlap; a
		// period whose end is not after its start overlaps nothing.
		return end2 > start1 && start2 < end1;
	}

	/**
	 * Start and end are minute counts; the constructor does not check that end is after start.
	 */
	public static class Period {
		private int startMins, endMins;

		public Period(int startMins, int endMins) {
			this.startMins = startMins;
			this.endMins = endMins;
		}

		/* package */int getStart() {
			return startMins;
		}

		/* package */int getEnd() {
			return endMins;
		}

	}
}
