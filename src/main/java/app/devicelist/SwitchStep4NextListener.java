package app.devicelist;

import android.view.View;

/**
 * Guide step 4: on to the search on the current channel.
 */
class SwitchStep4NextListener implements View.OnClickListener {
    final SwitchGuide guide;

    SwitchStep4NextListener(SwitchGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        // Step 5 is the search on the current channel.
        guide.showStep(5);
    }
}
