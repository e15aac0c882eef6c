package app.devicelist;

import android.view.View;

/**
 * Start over from guide step 2.
 */
class GatewayFragment implements View.OnClickListener {
    final SwitchGuide guide;

    GatewayFragment(SwitchGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        guide.showStep(1);
    }
}
