package app.devicelist;

import android.view.View;

/**
 * The last search found no switch: start over.
 */
class DialDragStartListener2 implements View.OnClickListener {
    final SwitchGuide guide;

    DialDragStartListener2(SwitchGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        guide.showStep(1);
    }
}
