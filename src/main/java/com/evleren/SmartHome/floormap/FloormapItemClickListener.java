/*
 * Handles a pick in the floor map popup. The choice is always recorded as the last floor map. A
 * map that is already loaded is shown at once, one that is known but not loaded is requested from
 * the download manager, and an unknown map id triggers the load failure alert. The popup is
 * dismissed in every case.
 */
package com.evleren.SmartHome.floormap;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.command.FileDownloadManager;
import app.device.store.DeviceStore;

import java.util.List;

class FloormapItemClickListener implements AdapterView.OnItemClickListener
{

   FloormapItemClickListener(FloormapScreen floormapFragment, List floormapApps) {
      outer = floormapFragment;
      this.floormapApps = floormapApps;
   }

   public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
      // The list is raw, so each element is cast to FloormapApp2; any other element type would
      // throw here.
      final FloormapApp2 floormapApp = (FloormapApp2) floormapApps.get(position);
      // Stored before any check, so it changes even when the map later fails to load.
      FloormapScreen.lastFloormap = floormapApp;
      Log.d("FloormapFragment", "tempChoosedFloormapApp.id = " + FloormapScreen.lastFloormap.getId());
      Log.d("FloormapFragment", "floormapList.conatinsKey = " + DeviceStore.getInstance().floorsById.containsKey(floormapApp.getMapId()));
      if (DeviceStore.getInstance().floorsById.containsKey(floormapApp.getMapId())) {
         final FloormapItem fp = DeviceStore.getInstance().floorsById.get(floormapApp.getMapId());
         if (fp.isLoaded())
            outer.setCurrentFloormap(floormapApp, fp.getBitmap());
         else {
            // The outcome of starting the download is reported to a DownloadResultListener tied to
            // this listener and the chosen entry.
            FileDownloadManager.getInstance().requestFloormap(fp, "FloormapFragment", new DownloadResultListener(this, floormapApp));
         }
      } else {
         outer.alertLoadFailed(floormapApp);
         Log.d("FloormapFragment", "initFloormapMenu,floormapList doesn't contain the mapid of the chosen floormapApp");
      }
      outer.floormapPopup.dismiss();
   }

   final FloormapScreen outer;
   final List floormapApps;
}
