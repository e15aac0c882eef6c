/*
 * Ends a load test when a status arrives for the device that was last selected. It hides the
 * spinner, shows a result text if a test had started, cancels any pending timer and re-enables the
 * start button. Static fields set by the result listener link the two listeners.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.view.View;

import common.core.app.command.LoadStatusManager;
import com.evleren.SmartHome.release.R;

class LoadStatusListener implements LoadStatusManager.StatusListener {
    final LoadCheckView owner;

    LoadStatusListener(LoadCheckView owner) {
        this.owner = owner;
    }

    @Override
    public void onStatus(int status, int deviceId) {
        // Statuses for other devices are ignored. Afterwards lastSelection becomes -1, so a
        // repeated status for the same device is ignored until a new start succeeds.
        if (LoadCheckView.lastSelection == deviceId) {
            this.owner.progressBar.setVisibility(View.INVISIBLE);
            // Without a confirmed start, only the spinner and button are reset; no text is shown
            // and the timer is left as it is.
            if (LoadCheckView.testStarted) {
                switch (status) {
                    // Status 1 means normal, 0 load failed, 2 test failed, and any other value
                    // unknown.
                    case 1:
                        this.owner.tipText.setText("load normal.");
                        break;
                    case 0:
                        this.owner.tipText.setText("load failed.");
                        break;
                    case 2:
                        this.owner.tipText.setText("test failed.");
                        break;
                    default:
                        this.owner.tipText.setText("unknown status.");
                        break;
                }
                if (this.owner.loadTimer != null) {
                    this.owner.loadTimer.cancel();
                    this.owner.loadTimer = null;
                }
            }
            LoadCheckView.testStarted = false;
            this.owner.startTestButton.setEnabled(true);
            this.owner.startTestButton.setBackgroundResource(R.drawable.orange_round_solid);
            LoadCheckView.lastSelection = -1;
        }
    }
}
