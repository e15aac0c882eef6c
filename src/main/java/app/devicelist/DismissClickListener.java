/*
 * Click handler that passes control to the key map view's confirmation step for clearing the key
 * map.
 */
package app.devicelist;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final SwitchKeyMapView outer;

    DismissClickListener(SwitchKeyMapView outer) {
        this.outer = outer;
    }

    
    @Override
    public void onClick(View v) {
        outer.confirmClearKeyMap();
    }
}
