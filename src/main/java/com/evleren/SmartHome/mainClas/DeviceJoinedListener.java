/*
 * Shows a short toast when a device status callback reports status 0, formatting the network
 * address into the new-device string resource; any other status produces nothing.
 */
package com.evleren.SmartHome.mainClas;

import android.widget.Toast;

import app.command.NetworkDeviceManager;

import com.evleren.SmartHome.release.R;

class DeviceJoinedListener implements NetworkDeviceManager.DeviceStatusListener {
    final MainActivity activity;

    DeviceJoinedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChanged(boolean success, String error, int nwkAddr, int status, String extraInfo) {
        if (status == 0) {
            String message = activity.getString(R.string.new_device_joined);
            // nwkAddr fills the resource's format placeholder; a pattern with no placeholder just
            // leaves the address out.
            message = String.format(message, nwkAddr);
            Toast.makeText(activity,message , Toast.LENGTH_SHORT).show();
        }
    }
}
