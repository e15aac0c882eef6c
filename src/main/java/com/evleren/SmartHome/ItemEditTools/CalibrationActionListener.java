/*
 * Reacts to calibration start and stop results for one group by updating the owning
 * ClosedLoopCalibrationView's calibrating flag, progress text, stop button, progress value and
 * chart points. Results for other groups, and failed actions, leave the view untouched.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.view.View;

import com.evleren.SmartHome.release.R;

import app.core.base.command.CalibrationRequester;

class CalibrationActionListener implements CalibrationRequester.ActionListener {
    final app.group.GroupEntity2 group;
    final ClosedLoopCalibrationView owner;
    final Context context;

    CalibrationActionListener(ClosedLoopCalibrationView viewParam, app.group.GroupEntity2 groupParam, Context contextParam) {
        owner = viewParam;
        group = groupParam;
        context = contextParam;
    }

    @Override
    public void onAction(boolean success, String action, String groupId) {
        // compareTo returns zero only for identical strings, so callbacks for any other group are
        // dropped; a null groupId would throw here.
        if (groupId.compareTo(group.getId()) == 0) {
            if (action.compareTo("stop") == 0 && success) {
                owner.calibrating = false;
                owner.progressInfo.setText(context.getResources().getString(R.string.calibration_stopped));
                owner.stopButton.setVisibility(View.GONE);
            } else if (action.compareTo("start") == 0 && success) {
                // A successful start resets progress to 0 and clears earlier chart points, so each
                // run begins on an empty chart.
                owner.calibrating = true;
                owner.progressLayout.setVisibility(View.VISIBLE);
                owner.progressInfo.setText(context.getResources().getString(R.string.please_wait));
                owner.stopButton.setVisibility(View.VISIBLE);
                owner.setProgress(0);
                owner.clearPoints();
            }
        }
    }
}
