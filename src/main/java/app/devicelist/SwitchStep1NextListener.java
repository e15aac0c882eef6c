/*
 * Holds the guide and, on any click of the view it is set on, calls showStep(2) without checking
 * the current step.
 */
package app.devicelist;

import android.view.View;

/**
 * Guide step 1: on to step 2.
 */
class SwitchStep1NextListener implements View.OnClickListener {
    final SwitchGuide guide;

    SwitchStep1NextListener(SwitchGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        guide.showStep(2);
    }
}
