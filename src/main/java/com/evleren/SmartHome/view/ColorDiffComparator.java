/*
 * Compares entries by colorDiff alone with Integer.compare, so a sort puts the smallest difference
 * first and treats equal differences as ties.
 */
package com.evleren.SmartHome.view;

import java.util.Comparator;

/**
 * Orders candidate pixels by colour difference, closest first.
 */
class ColorDiffComparator implements Comparator<PickColorView.ColorPositionAndDiff> {
    final PickColorView view;

    ColorDiffComparator(PickColorView view) {
        this.view = view;
    }

    @Override
    public int compare(PickColorView.ColorPositionAndDiff a, PickColorView.ColorPositionAndDiff b) {
        return Integer.compare(a.colorDiff, b.colorDiff);
    }
}
