package app.devicelist;

import android.view.View;

/**
 * Direct-key step 2: pressing the shown key moves on, as next does.
 */
class DirectStep2KeyListener implements View.OnClickListener {
    final SwitchGuide guide;

    DirectStep2KeyListener(SwitchGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        // Same target as DirectStep2NextListener, so a key press and next agree.
        guide.showStep(3);
    }
}
