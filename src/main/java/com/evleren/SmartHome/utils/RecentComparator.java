/*
 * Orders entities by getLastUseTime descending, so the most recently used come first. For example,
 * a=100 and b=200 returns 1, which puts b ahead of a.
 */
package com.evleren.SmartHome.utils;

import app.entity.BaseEntity2;

import java.util.Comparator;

class RecentComparator implements Comparator {
	final GroupSorter grouper;

	RecentComparator(GroupSorter grouper) {
		this.grouper = grouper;
	}

	@Override
	public int compare(Object a, Object b) {
		BaseEntity2 itemA = (BaseEntity2) a;
		BaseEntity2 itemB = (BaseEntity2) b;
		if (itemB.getLastUseTime() > itemA.getLastUseTime()) {
			return 1;
		} else if (itemB.getLastUseTime() < itemA.getLastUseTime()) {
			return -1;
		} else {
			return 0;
		}
	}
}
