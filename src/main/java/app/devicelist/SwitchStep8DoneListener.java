package app.devicelist;

import android.view.View;

/**
 * The last step: done closes the guide.
 */
class SwitchStep8DoneListener implements View.OnClickListener {
    final SwitchGuide guide;

    SwitchStep8DoneListener(SwitchGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        // dismissGuide also stops the guide's countdown.
        guide.dismissGuide();
    }
}
