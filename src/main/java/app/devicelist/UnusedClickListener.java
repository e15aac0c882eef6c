package app.devicelist;

import android.view.View;

/**
 * Click handler that does nothing.
 */
class UnusedClickListener implements View.OnClickListener {
    final SwitchKeyMapView outer;

    UnusedClickListener(SwitchKeyMapView this$0) {
        this.outer = this$0;
    }

    
    @Override
    public void onClick(View v) {

    }
}
