/*
 * Reports touch down as true and touch up as false to the adapter's selection listener; other
 * actions, such as move, are not reported. Returning false leaves the event to the view's other
 * touch handling.
 */
package com.evleren.SmartHome.mainClas;

import android.view.MotionEvent;
import android.view.View;

class GridTouchListener implements View.OnTouchListener {
    final DeviceListAdapter adapter;

    GridTouchListener(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (adapter.selectionListener != null) {
            if (motionEvent.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                adapter.selectionListener.onSelectChanged(true);
            } else if (motionEvent.getAction() == android.view.MotionEvent.ACTION_UP) {
                adapter.selectionListener.onSelectChanged(false);
            }
        }
        return false;
    }
}
