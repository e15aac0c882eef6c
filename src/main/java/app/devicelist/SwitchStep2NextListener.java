/*
 * Holds the guide and, on any click of the view it is set on, calls showStep(3) without checking
 * the current step.
 */
package app.devicelist;

import android.view.View;

/**
 * Guide step 2: on to step 3.
 */
class SwitchStep2NextListener implements View.OnClickListener {
    final SwitchGuide guide;

    SwitchStep2NextListener(SwitchGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        guide.showStep(3);
    }
}
