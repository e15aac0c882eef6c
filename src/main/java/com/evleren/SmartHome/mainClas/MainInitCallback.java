/*
 * Handles the DFU version reply that MainHandler registers at session start. It builds the gateway
 * id from the controller name and MAC, and clears the stored selection when that id differs from
 * the last one. It then starts device sync and requests gateway status, scenes, groups and
 * strategy profiles. Finally it marks the floor map not ready, reloads it, and unregisters itself
 * by setting its key to null.
 */
package com.evleren.SmartHome.mainClas;

import app.device.store.DeviceStore;
import app.command.DeviceSyncManager;
import app.command.DfuVersionQueryCmd;
import app.command.GatewayStateManager;
import app.command.GroupManager;
import app.command.SceneManager2;
import app.command.StrategyProfileManager;

import com.evleren.SmartHome.floormap.FloormapScreen;

// Re-initializes the managers once the gateway has answered the info request
class MainInitCallback implements DfuVersionQueryCmd.DfuVersionListener {
    final MainHandler handler;
    MainInitCallback(MainHandler handler) {
        this.handler = handler;
    }
    @Override
    public void onDfuVersionResult(boolean success, String error, String controllerVendor, String mcuVer, String wl2510NwkVer, String appVer, String appDate,
	                               String appTime, String controllerName, String controllerMac) {
        // The id is plain concatenation; for example name "GW" and MAC "AABB" give "GWAABB".
        DeviceStore.getInstance().setGatewayId(controllerName + controllerMac);
        // statusText holds the previous gateway id; a mismatch means a different gateway, so the
        // selection is reset and statusText is updated.
        if (DeviceStore.getInstance().statusText.compareTo(DeviceStore.getInstance().getGatewayId()) != 0){
            DeviceStore.getInstance().resetSelection();
            DeviceStore.getInstance().statusText = DeviceStore.getInstance().getGatewayId();
        }
        DeviceSyncManager.getInstance().start();
        GatewayStateManager.getInstance().requestStatus(0);
        SceneManager2.getInstance().refresh();
        GroupManager.getInstance().refresh();
        // the scene editors and the floor map's plan pickers offer the strategy profiles
        StrategyProfileManager.getInstance().requestProfiles();
        // The floor map stays not ready until FloorSwitchTimer finishes and sets the flag back to
        // true.
        FloormapScreen.isReady = false;
        FloormapScreen.reloadAll();
        DfuVersionQueryCmd.getInstance().addListener("MainActivityInit", null);
    }
}
