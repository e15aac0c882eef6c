/*
 * A click on next makes the guide this listener holds show step 2; the listener keeps no other
 * state.
 */
package app.devicelist;

import android.view.View;

/**
 * Direct-key step 1: on to step 2.
 */
class DirectStep1NextListener implements View.OnClickListener {
    final SwitchGuide guide;

    DirectStep1NextListener(SwitchGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        guide.showStep(2);
    }
}
