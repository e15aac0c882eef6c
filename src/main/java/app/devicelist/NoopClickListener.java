package app.devicelist;

import android.view.View;

/**
 * Click handler that does nothing.
 */
class NoopClickListener implements View.OnClickListener {
    final SwitchKeyMapView outer;

    NoopClickListener(SwitchKeyMapView this$0) {
        this.outer = this$0;
    }

    
    @Override
    public void onClick(View view) {
    }
}
