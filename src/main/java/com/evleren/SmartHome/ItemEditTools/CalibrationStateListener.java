/*
 * Applies a calibration status report for one group to the owning view. It copies the calibrating
 * flag, shows or hides the progress area to match, then redraws the chart.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.view.View;

import app.core.base.command.StateRequester;

class CalibrationStateListener implements StateRequester.StatusListener {
    final app.group.GroupEntity2 group;
    final ClosedLoopCalibrationView owner;

    CalibrationStateListener(ClosedLoopCalibrationView viewParam, app.group.GroupEntity2 groupParam) {
        owner = viewParam;
        group = groupParam;
    }

    @Override
    public void onStatus(boolean success, String groupId, boolean calibrating) {
        if (groupId.compareTo(group.getId()) == 0) {
            // The success flag is not read, so any report for the matching group overwrites the
            // view's calibrating state.
            owner.calibrating = calibrating;
            if (calibrating) {
                owner.progressLayout.setVisibility(View.VISIBLE);
            } else {
                owner.progressLayout.setVisibility(View.GONE);
            }
            owner.refreshChart();
        }
    }
}
