/*
 * Shows a confirmation dialog for closed-loop calibration of one area, and when the user confirms,
 * asks CalibrationRequester to start it.
 */
package app.core.base.popup;

import android.content.Context;

import app.core.base.command.CalibrationRequester;
import app.dialog.AlertDialog2;
import app.group.GroupEntity2;

import com.evleren.SmartHome.release.R;

/**
 * Asks before an area's closed-loop calibration starts; confirming sends the start.
 */
public class StartCalibrationDialog extends AlertDialog2 {

    public StartCalibrationDialog(Context context, GroupEntity2 group) {
        super(context, context.getResources().getString(R.string.closed_loop_calibration),
                context.getResources().getString(R.string.sure_to_start_calibration));
        // The group's id is passed on as a String, which CalibrationRequester parses as an
        // integer, so it must be numeric.
        setActionListener(() -> CalibrationRequester.getInstance().startCalibration(group.getId()));
    }
}
