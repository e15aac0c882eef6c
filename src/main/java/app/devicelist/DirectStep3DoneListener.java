package app.devicelist;

import android.view.View;

/**
 * Direct-key step 3 is the last: done closes the guide.
 */
class DirectStep3DoneListener implements View.OnClickListener {
    final SwitchGuide guide;

    DirectStep3DoneListener(SwitchGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        // Goes through dismissGuide, so the guide's countdown stops as well.
        guide.dismissGuide();
    }
}
