/*
 * Orders BaseEntity2 items by getCreateTime ascending with Long.compare, so earlier-created items
 * come first. Both arguments are cast, so any other type throws.
 */
package com.evleren.SmartHome.utils;

import app.entity.BaseEntity2;

import java.util.Comparator;

class JoinDateComparator implements Comparator {
	final GroupSorter grouper;

	JoinDateComparator(GroupSorter grouper) {
		this.grouper = grouper;
	}

	@Override
	public int compare(Object a, Object b) {
		BaseEntity2 itemA = (BaseEntity2) a;
		BaseEntity2 itemB = (BaseEntity2) b;
		return Long.compare(itemA.getCreateTime(), itemB.getCreateTime());
	}
}
