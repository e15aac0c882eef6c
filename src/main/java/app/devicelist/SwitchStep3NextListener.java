/*
 * Holds the guide and, on any click of the view it is set on, calls showStep(4) without checking
 * the current step.
 */
package app.devicelist;

import android.view.View;

/**
 * Guide step 3: on to step 4.
 */
class SwitchStep3NextListener implements View.OnClickListener {
    final SwitchGuide guide;

    SwitchStep3NextListener(SwitchGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        guide.showStep(4);
    }
}
