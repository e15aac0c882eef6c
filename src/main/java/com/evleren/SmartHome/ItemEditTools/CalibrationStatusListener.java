/*
 * Drives the owning calibration view from progress reports by writing its package-private fields:
 * the calibrating flag, the progress widgets, the stop button and the recorded points. A zero
 * status records one progress value and one level/luminance point. Reaching 100, or any nonzero
 * status, shows the matching message and hides the stop button.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.view.View;

import app.core.base.command.CalibrationStatusRequester;
import app.group.GroupEntity2;
import com.evleren.SmartHome.release.R;

/**
 * Updates the calibration view as progress reports arrive for its group.
 */
class CalibrationStatusListener implements CalibrationStatusRequester.ProgressListener {
    final ClosedLoopCalibrationView owner;
    private final GroupEntity2 group;
    private final Context context;

    CalibrationStatusListener(ClosedLoopCalibrationView owner, GroupEntity2 group, Context context) {
        this.owner = owner;
        this.group = group;
        this.context = context;
    }

    @Override
    public void onProgress(String groupId, int status, int progress, int level, int lum) {
        // Only a report whose group id exactly matches this listener's group goes on.
        if (groupId.compareTo(group.getId()) == 0) {
            // Once this is set, the start button shows the already-calibrating toast instead of
            // opening the start dialog.
            owner.calibrating = true;
            owner.progressLayout.setVisibility(View.VISIBLE);
            owner.stopButton.setVisibility(View.VISIBLE);
            if (status == 0) {
                owner.setProgress(progress);
                // Each report adds or overwrites one level in the group's points and redraws the
                // chart.
                owner.recordLevel(level, lum);
                if (progress == 100) {
                    owner.progressInfo.setText(context.getResources().getString(R.string.calibration_completed));
                    owner.stopButton.setVisibility(View.GONE);
                }
            } else {
                owner.progressInfo.setText(context.getResources().getString(R.string.calibration_failed));
                owner.stopButton.setVisibility(View.GONE);
            }
        }
    }
}
