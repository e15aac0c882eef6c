package com.evleren.SmartHome.utils;

import java.util.Comparator;

/**
 * Orders the letter sections alphabetically, with the "_Other_" section of blank names last.
 */
class GroupKeyComparator implements Comparator<String> {
    final GroupSorter grouper;

    GroupKeyComparator(GroupSorter grouper) {
        this.grouper = grouper;
    }

    @Override
    public int compare(String a, String b) {
        // Checked first so two _Other_ keys compare equal instead of each sorting after the other.
        if (a.equals(b)) {
            return 0;
        } else if (a.equals("_Other_")) {
            return 1;
        } else if (b.equals("_Other_")) {
            return -1;
        }
        // Plain String order, so upper case sorts before lower case.
        return a.compareTo(b);
    }
}
