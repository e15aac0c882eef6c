/*
 * Lets an entity be dragged onto the floor plan. On drop it first makes sure that a floor map app
 * exists and that one is selected, and alerts if not. If the point lies on the image, it stores a
 * new button for the entity at image-relative coordinates.
 */
package com.evleren.SmartHome.floormap;

import android.content.ClipDescription;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import app.command.FloormapButtonManager;
import app.entity.BaseEntity2;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.release.R;

class FloormapDragListener implements View.OnDragListener {
    final FloormapScreen floormapFragment;
    final BaseEntity2 placedItem;

    FloormapDragListener(FloormapScreen fragment, BaseEntity2 item) {
        floormapFragment = fragment;
        placedItem = item;
    }

    @Override
    public boolean onDrag(View p1, DragEvent e) {
        switch (e.getAction()) {
            // DragEvent.ACTION_DROP. The checks run in order, so with no rooms stored the no-app
            // alert wins even when no floor map is selected.
            case 3:
                if (DeviceStore.getInstance().roomsById.size() == 0) {
                    floormapFragment.alertNoFloormapApp();
                    return true;
                } else if (FloormapScreen.currentFloormap == null) {
                    floormapFragment.alertNoFloormapSelected();
                    return true;
                }
                // A drop outside the displayed image rectangle is still consumed but places
                // nothing.
                if (CoordinateUtils.isInsideImage(e.getX(), e.getY(), floormapFragment.floorplanImage.getImgRectF())) {
                    floormapFragment.resetFilter();
                    View buttonView = LayoutInflater.from(FloormapScreen.activity).inflate(R.layout.floormap_button_layout, null);
                    int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    buttonView.measure(width, height);
                    // Screen x and y are converted using the view's width and height and the
                    // image's displayed size, index 0 for width and 1 for height.
                    FloormapButtonManager.getInstance().addButton(placedItem, FloormapScreen.currentFloormap.getId(), new float[]{
                            CoordinateUtils.toRelativeX(e.getX(), floormapFragment.floorplanImage.getWidth(), floormapFragment.floorplanImage.getImgDisplaySize()[0]),
                            CoordinateUtils.toRelativeY(e.getY(), floormapFragment.floorplanImage.getHeight(), floormapFragment.floorplanImage.getImgDisplaySize()[1])
                    });
                    return true;
                }
                return true;

            case 2:
                return true;
            // ACTION_DRAG_STARTED: returning false stops further events for this drag until it
            // ends, so only plain-text clips can be dropped.
            case 1:
                if (e.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))
                    return true;
                else
                    return false;
            // ACTION_DRAG_ENTERED: the start-side drawer closes as soon as the drag reaches this
            // view.
            case 5:
                floormapFragment.drawerLayout.closeDrawer(Gravity.START);
                return true;
            case 4:
                return true;
            case 6:
                return true;
            default:
                return false;
        }
    }
}
