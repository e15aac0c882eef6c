/*
 * Click handler bound to a switch key map view; its click does nothing.
 */
package app.devicelist;

import android.view.View;

class UnusedClickListener implements View.OnClickListener {
    final SwitchKeyMapView outer;

    UnusedClickListener(SwitchKeyMapView outer) {
        this.outer = outer;
    }

    
    @Override
    public void onClick(View v) {

    }
}
