package app.devicelist;

import android.view.View;

/**
 * Forwards the click to the confirmation before the key map is cleared.
 */
class DismissClickListener implements View.OnClickListener {
    final SwitchKeyMapView outer;

    DismissClickListener(SwitchKeyMapView this$0) {
        this.outer = this$0;
    }

    
    @Override
    public void onClick(View v) {
        outer.confirmClearKeyMap();
    }
}
