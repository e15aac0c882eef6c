package app.devicelist;

import android.view.View;

/**
 * Direct-key step 3: pressing the shown keys ends the guide, as done does.
 */
class DirectStep3KeyListener implements View.OnClickListener {
    final SwitchGuide guide;

    DirectStep3KeyListener(SwitchGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        // Same end as DirectStep3DoneListener: dismissGuide, not a further step.
        guide.dismissGuide();
    }
}
