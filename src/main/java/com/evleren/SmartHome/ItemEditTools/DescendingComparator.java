/*
 * Orders TestRecord values by start time, larger start time first.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.devicelist.TestRecord;

import java.util.Comparator;

/**
 * 自定义降序排序
 */
class DescendingComparator implements Comparator<TestRecord> {
    final BatteryStatusView owner;

    DescendingComparator(BatteryStatusView owner) {
        this.owner = owner;
    }

    @Override
    public int compare(TestRecord record, TestRecord record1) {
        // Comparing instead of subtracting keeps the sign right for any magnitude. For example,
        // starts 200 and 100 give -1, which puts 200 first.
        if (record.getStartTime() > record1.getStartTime()) {
            return -1;
        } else if (record.getStartTime() < record1.getStartTime()) {
            return 1;
        } else {
            return 0;
        }

    }
}
