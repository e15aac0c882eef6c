/*
 * Reacts to the start of a floor map download. When the download starts it shows a loading dialog
 * with the loading and timeout texts; otherwise it shows the load failure for the chosen map and
 * logs it.
 */
package com.evleren.SmartHome.floormap;

import android.util.Log;

import app.command.FileDownloadManager;
import com.evleren.SmartHome.release.R;

class DownloadResultListener implements FileDownloadManager.DownloadListener
{

   DownloadResultListener(FloormapItemClickListener itemClickListener, FloormapApp2 floormapApp) {
      outer = itemClickListener;
      this.floormapApp = floormapApp;
   }

   public void onDownloadStarted(final boolean isStarted) {
      if (isStarted)
         outer.outer.showLoading(R.layout.dialog_loading, FloormapScreen.activity.getResources().getString(R.string.loading), FloormapScreen.activity.getResources().getString(R.string.load_timeout));
      else {
         outer.outer.alertLoadFailed(floormapApp);
         Log.d("FloormapFragment", "initFloormapMenu,successfullyStartDownload is false");
      }
   }

   final FloormapItemClickListener outer;
   final FloormapApp2 floormapApp;

}
