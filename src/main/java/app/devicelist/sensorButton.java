package app.devicelist;

import android.view.View;

/**
 * Start over from guide step 3.
 */
class sensorButton implements View.OnClickListener {
    final SwitchGuide guide;

    sensorButton(SwitchGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        guide.showStep(1);
    }
}
