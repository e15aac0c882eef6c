/*
 * On any touch it dismisses its owner, then returns false so the event is not consumed and still
 * reaches the view.
 */
package app.gateway.settings;

import android.view.MotionEvent;
import android.view.View;

class DismissOnTouchListener implements View.OnTouchListener {
    final SensorButton owner;

    DismissOnTouchListener(SensorButton owner){
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        owner.dismiss();
        return false;

    }
}
