package app.devicelist;

import android.view.View;

/**
 * Click handler that does nothing.
 */
class IdleClickListener implements View.OnClickListener {
    final SwitchKeyMapView outer;

    IdleClickListener(SwitchKeyMapView this$0) {
        this.outer = this$0;
    }

    
    @Override
    public void onClick(View v) {

    }
}
