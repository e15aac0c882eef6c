package com.evleren.SmartHome.ItemEditTools;

import android.view.View;

import app.core.base.command.StatusRequester;
import com.evleren.SmartHome.release.R;

class LoadStatusListener implements StatusRequester.StatusListener {
    final LoadCheckView owner;

    LoadStatusListener(LoadCheckView owner) {
        this.owner = owner;
    }

    @Override
    public void onStatus(int status, int deviceId) {
        // lastFrequency holds the device id of the running test; replies for other ids are
        // ignored.
        if (LoadCheckView.lastFrequency == deviceId) {
            this.owner.waitIndicator.setVisibility(View.INVISIBLE);
            // The status text and timeout are handled only while a test is marked running; either
            // way the test state is reset below.
            if (LoadCheckView.testing) {
                switch (status) {
                    case 1:
                        this.owner.statusText.setText("load normal.");
                        break;
                    case 0:
                        this.owner.statusText.setText("load failed.");
                        break;
                    case 2:
                        this.owner.statusText.setText("test failed.");
                        break;
                    default:
                        this.owner.statusText.setText("unknown status.");
                        break;
                }
                if (this.owner.timeoutTimer != null) {
                    this.owner.timeoutTimer.cancel();
                    this.owner.timeoutTimer = null;
                }
            }
            LoadCheckView.testing = false;
            this.owner.testButton.setEnabled(true);
            this.owner.testButton.setBackgroundResource(R.drawable.orange_round_solid);
            // Set to -1 so later status replies for this device are dropped until a new test
            // starts.
            LoadCheckView.lastFrequency = -1;
        }
    }
}
