/*
 * Works like DirectStep2KeyListener: a click makes the guide it holds show step 3.
 */
package app.devicelist;

import android.view.View;

/**
 * Direct-key step 2: on to step 3.
 */
class DirectStep2NextListener implements View.OnClickListener {
    final SwitchGuide guide;

    DirectStep2NextListener(SwitchGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        guide.showStep(3);
    }
}
