/*
 * Click handler attached to a switch key map view; its click does nothing.
 */
package app.devicelist;

import android.view.View;

class IdleClickListener implements View.OnClickListener {
    final SwitchKeyMapView outer;

    IdleClickListener(SwitchKeyMapView outer) {
        this.outer = outer;
    }

    
    @Override
    public void onClick(View v) {

    }
}
