/*
 * Once the icon grid has been laid out, sets its column count to how many measure-view-wide items
 * fit across the grid's width.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.view.View;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.LayoutWatcher;

class ColumnAdjustListener implements LayoutWatcher.LayoutCallback {

	final IconSelectView owner;
	
	ColumnAdjustListener(IconSelectView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onLayoutReady(int viewId, int height, int width) {
		View measureView = owner.rootView.findViewById(R.id.measure_view);
		int itemWidth = measureView.getWidth();

		float count = width * 1.0f / itemWidth;
		int grids = width / itemWidth;
		// A remainder above 0.9 of an item counts as one more column; e.g. width 590 and item
		// width 100 give 5.9, so 6 columns instead of 5.
		if (count - grids > 0.9) {
			grids++;
		}

		owner.iconGrid.setNumColumns(grids);
	}
}
