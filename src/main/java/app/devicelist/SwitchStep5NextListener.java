package app.devicelist;

import android.view.View;

/**
 * Searches the channels again after a search found no switch.
 */
class SwitchStep5NextListener implements View.OnClickListener {
    final SwitchGuide guide;

    SwitchStep5NextListener(SwitchGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        // Goes to step 7 and passes over step 6.
        guide.showStep(7);
    }
}
