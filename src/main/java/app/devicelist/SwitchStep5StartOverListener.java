package app.devicelist;

import android.view.View;

/**
 * Start over after a search found no switch.
 */
class SwitchStep5StartOverListener implements View.OnClickListener {
    final SwitchGuide guide;

    SwitchStep5StartOverListener(SwitchGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        // Back to step 1, as the other start-over buttons do.
        guide.showStep(1);
    }
}
