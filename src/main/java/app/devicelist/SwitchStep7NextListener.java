package app.devicelist;

import android.view.View;

/**
 * The switch joined: on to the last step.
 */
class SwitchStep7NextListener implements View.OnClickListener {
    final SwitchGuide guide;

    SwitchStep7NextListener(SwitchGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        // Jumps straight to step 10, as SwitchStep7Timer does when it ends.
        guide.showStep(10);
    }
}
