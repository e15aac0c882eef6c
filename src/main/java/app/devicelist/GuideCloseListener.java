package app.devicelist;

import android.view.View;

/**
 * Closes the guide and stops its countdown.
 */
class GuideCloseListener implements View.OnClickListener {
    final SwitchGuide guide;

    GuideCloseListener(SwitchGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        // Uses dismissGuide rather than a plain dismiss, so the countdown stops too.
        guide.dismissGuide();
    }
}
