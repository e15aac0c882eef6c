/*
 * Click handler held by the switch key map view; clicking it does nothing.
 */
package app.devicelist;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final SwitchKeyMapView outer;

    NoopClickListener(SwitchKeyMapView outer) {
        this.outer = outer;
    }

    
    @Override
    public void onClick(View view) {
    }
}
