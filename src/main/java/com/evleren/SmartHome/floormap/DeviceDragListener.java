/*
 * Starts a drag when a row is long-pressed and its entity is not yet on a floormap, then reports
 * the dragged entity to the adapter's drag listener.
 */
package com.evleren.SmartHome.floormap;

import android.content.ClipData;
import android.content.ClipDescription;
import android.util.Log;
import android.view.View;

import app.entity.BaseEntity2;
import com.evleren.SmartHome.view.ScaledDragShadowBuilder;

class DeviceDragListener implements View.OnLongClickListener {

    final DeviceAdapter adapter;
    final BaseEntity2 entity;

    DeviceDragListener(DeviceAdapter adapter,BaseEntity2 e){
        this.adapter = adapter;
        this.entity = e;
    }

    @Override
    public boolean onLongClick(View view) {
        Log.d("DGListAdapter", "onLongClick,tag is:" + view.getTag());
        // Entities already on a floormap ignore the long press.
        if (!entity.isOnFloormap()) {
            // The view's tag is the row position string set in getView, and it serves as both the
            // clip label and the plain-text clip data.
            ClipData.Item item = new ClipData.Item((CharSequence) view.getTag());
            ClipData data = new ClipData((CharSequence) view.getTag(),new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN},item);

            ScaledDragShadowBuilder shadow = new ScaledDragShadowBuilder(view,1.5f);
            // The drag starts from the pressed row's view.
            view.startDrag(data,shadow,null,0);
            if(adapter.dragListener != null) {
                adapter.dragListener.onDrag(entity);
            }
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
