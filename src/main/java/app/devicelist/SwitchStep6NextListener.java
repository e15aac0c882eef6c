package app.devicelist;

import android.view.View;

/**
 * The last search found no switch: start over.
 */
class SwitchStep6NextListener implements View.OnClickListener {
    final SwitchGuide guide;

    SwitchStep6NextListener(SwitchGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        // No further search is offered; the only way on is step 1.
        guide.showStep(1);
    }
}
