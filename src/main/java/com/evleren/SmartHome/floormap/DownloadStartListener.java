/*
 * Handles whether the floor map download could be started. On success it shows a loading dialog
 * with the loading and timeout texts. On failure it shows the load-failed alert for the current
 * floor map and logs the failure.
 */
package com.evleren.SmartHome.floormap;

import android.util.Log;

import app.command.FileDownloadManager;

import com.evleren.SmartHome.release.R;

class DownloadStartListener implements FileDownloadManager.DownloadListener{
    final FloormapLayoutListener owner;

    DownloadStartListener(FloormapLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadStarted(boolean successfullyStartDownload) {
        if(successfullyStartDownload) {
            owner.fragment.showLoading(R.layout.dialog_loading,
                    FloormapScreen.activity.getResources().getString(R.string.loading),
                    FloormapScreen.activity.getResources().getString(R.string.load_timeout));
        } else {
            owner.fragment.alertLoadFailed(FloormapScreen.currentFloormap);
            Log.d("FloormapFragment", "initView,successfullyStartDownload is false");
        }
    }
}
