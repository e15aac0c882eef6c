/*
 * Orders entities by String.compareTo on their names, comparing UTF-16 code units
 * case-sensitively, so "B" precedes "a". A null name throws NullPointerException.
 */
package com.evleren.SmartHome.utils;

import app.entity.BaseEntity2;

import java.util.Comparator;

class NameComparator implements Comparator {
    final GroupSorter grouper;

    NameComparator(GroupSorter grouper) {
        this.grouper = grouper;
    }

    @Override
    public int compare(Object a, Object b) {
        BaseEntity2 itemA = (BaseEntity2) a;
        BaseEntity2 itemB = (BaseEntity2) b;
        return (itemA.getName().compareTo(itemB.getName()));
    }
}
