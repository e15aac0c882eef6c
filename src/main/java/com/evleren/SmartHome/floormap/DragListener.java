/*
 * Handles drag events over a floormap area and, on drop, moves that area's button through
 * FloormapButtonManager to the drop point, expressed relative to the floorplan image. The owning
 * AreaController supplies the map id, the button id and the image whose sizes feed the conversion.
 * Only drags whose clip description has the plain-text MIME type are taken up.
 */
package com.evleren.SmartHome.floormap;

import android.content.ClipDescription;
import android.view.DragEvent;
import android.view.View;

import app.command.FloormapButtonManager;

class DragListener implements View.OnDragListener {
    final AreaController owner;

    DragListener(AreaController controller) {
        owner = controller;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Returning false tells Android this view wants no more events for this drag, so
                // such a drag never reaches the drop case. The clip built in
                // SensorButton.onLongPress has the plain-text type.
                if (event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    return true;
                } else {
                    return false;
                }
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                return true;
            // event.getX and getY are in this view's coordinates. CoordinateUtils receives them
            // with the view's width or height and the image's displayed size, and returns the
            // relative x and y that are stored for the button.
            case DragEvent.ACTION_DROP:
                // update layout params
                FloormapButtonManager.getInstance().moveButton(
                        owner.mapAppId,
                        owner.buttonId,
                        new float[]{
                                CoordinateUtils.toRelativeX(
                                        event.getX(),
                                        owner.floorplanImage.getWidth(),
                                        owner.floorplanImage.getImgDisplaySize()[0]),
                                CoordinateUtils.toRelativeY(
                                        event.getY(),
                                        owner.floorplanImage.getHeight(),
                                        owner.floorplanImage.getImgDisplaySize()[1])
                        });

                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
        }

        // Entered, exited and ended all fall through to here and report true as well.
        return true;
    }
}
