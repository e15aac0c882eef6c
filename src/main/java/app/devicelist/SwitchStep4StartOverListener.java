/*
 * Holds the guide and, on any click of the view it is set on, calls showStep(1) without checking
 * the current step.
 */
package app.devicelist;

import android.view.View;

/**
 * Start over from guide step 4.
 */
class SwitchStep4StartOverListener implements View.OnClickListener {
    final SwitchGuide guide;

    SwitchStep4StartOverListener(SwitchGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        guide.showStep(1);
    }
}
