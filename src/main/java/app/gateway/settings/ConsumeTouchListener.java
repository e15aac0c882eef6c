/*
 * Swallows every touch event by returning true, so none of them reaches the view's own touch
 * handling.
 */
package app.gateway.settings;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final SensorButton owner;

    ConsumeTouchListener(SensorButton owner){
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
