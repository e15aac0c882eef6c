package com.evleren.SmartHome.floormap;

import android.content.ClipDescription;
import android.view.DragEvent;
import android.view.View;

import app.command.FloormapButtonManager;

/**
 * Set on the floor map while one of its buttons is dragged: the drop asks the gateway to move the
 * button there, in coordinates relative to the drawn plan. The view moves when the reply comes.
 */
class ButtonDragListener implements View.OnDragListener {
    final SensorButton button;

    ButtonDragListener(SensorButton button) {
        this.button = button;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Only drags carrying plain text are taken; returning false here means no later
                // event of that drag, the drop included, reaches this listener.
                return event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);
            case DragEvent.ACTION_DROP:
                // The drop point is in view coordinates and is scaled against the view and the
                // plan's displayed size; the button itself is not moved here.
                FloormapButtonManager.getInstance().moveButton(button.floormapAppId, button.buttonId,
                        new float[]{
                                CoordinateUtils.toRelativeX(event.getX(), button.floorplanImage.getWidth(),
                                        button.floorplanImage.getImgDisplaySize()[0]),
                                CoordinateUtils.toRelativeY(event.getY(), button.floorplanImage.getHeight(),
                                        button.floorplanImage.getImgDisplaySize()[1])
                        });
                return true;
            default:
                // Other drag events are accepted and ignored.
                return true;
        }
    }
}
