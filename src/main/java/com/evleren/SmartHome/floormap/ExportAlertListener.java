/*
 * Carries an export choice from the export alert into ExportHelper. When the alert's action fires,
 * it shows a "starting" toast and runs either a full export or a range export, using the dates and
 * times captured at construction.
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;
import android.widget.Toast;

import app.dialog.AlertDialog2;
import app.export.ExportHelper;

import com.evleren.SmartHome.release.R;

final class ExportAlertListener implements AlertDialog2.ActionListener {

    /**
     * Code 0 exports everything and code 1 exports the captured date and time range. With any
     * other code, onAction shows no toast and starts nothing.
     */
    final int action;

    final Context context;

    final String startDate;

    final String endDate;

    final String startTime;

    final String endTime;

    ExportAlertListener(int action, Context context, String startDate,
                        String endDate, String startTime, String endTime) {
        this.action = action;
        this.context = context;
        this.startDate = startDate;
        this.endDate = endDate;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void onAction() {
        if (action == 0) {
            Toast.makeText(context, context.getResources().
                    getString(R.string.start_exporting_file), Toast.LENGTH_SHORT).show();
            ExportHelper.exportAll(context);
        }
        if (action == 1) {
            Toast.makeText(context, context.getResources().
                    getString(R.string.start_exporting_file), Toast.LENGTH_SHORT).show();
            ExportHelper.exportRange(context, startDate, endDate, startTime, endTime);
        }
    }
}
