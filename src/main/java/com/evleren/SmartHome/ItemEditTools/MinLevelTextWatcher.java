package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;

import com.evleren.SmartHome.utils.RangeTextWatcher;

/**
 * Keeps the minimum load-detect level typed on the load check panel within 1 to 100 percent.
 */
class MinLevelTextWatcher extends RangeTextWatcher {
    final LoadCheckView owner;

    MinLevelTextWatcher(LoadCheckView owner, Context context) {
        // 1 and 100 are passed to RangeTextWatcher as the lowest and highest allowed level.
        super(context, 1, 100);
        this.owner = owner;
    }
}
