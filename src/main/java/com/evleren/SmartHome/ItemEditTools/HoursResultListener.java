/*
 * Shows a device's working time in hours in the owner's hours field, with one decimal rounded down
 * to the nearest half hour.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.command.EndpointManager;
import app.devicelist.Device;

class HoursResultListener implements EndpointManager.EndpointListener {
    final WorkingHoursView owner;

    HoursResultListener(WorkingHoursView owner) {
        this.owner = owner;
    }

    @Override
    public void onEndpointUpdated(boolean success, Device ep) {
        // Null updates are ignored and leave the field unchanged.
        if (ep != null) {
            double hours = ep.getWorkingMinutes() / 60d;
            String result = String.format("%.1f", hours);
            // Snap the tenths digit down to 0 or 5.
            int rest = Integer.parseInt("" + result.charAt(result.length() - 1));
            if (rest > 0 && rest < 5) {
                rest = 0;
            } else if (rest >= 5) {
                rest = 5;
            }
            String lastReuslt = result.substring(0, result.length() - 1) + rest;

            owner.hoursValue.setText(lastReuslt);

        }
    }

}
