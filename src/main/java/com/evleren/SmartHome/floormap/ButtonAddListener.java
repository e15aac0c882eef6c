/*
 * Receives the result of creating an area. It hides the presenter's loading indicator in every
 * case. On success it places a type-2 button for the new group on the floor map with the given id
 * and coordinates, then opens an AreaCreator dialog with the group's id and name.
 */
package com.evleren.SmartHome.floormap;

import app.device.store.DeviceStore;

class ButtonAddListener implements app.command.AreaCreator.CreateCallback {
    final FloormapScreen presenter;

    ButtonAddListener(FloormapScreen frag) { presenter = frag; }

    @Override
    public void onAreaCreated(boolean success, final String groupId, final String groupName,
                     int mapAppId, int buttonId, float xCoord, float yCoord) {
        presenter.hideLoading();
        if (success) {
            FloormapApp2 fApp = DeviceStore.getInstance().roomsById.get(mapAppId);
            // If the floor map has been removed, no button is added and no dialog is shown; the
            // loading indicator is already hidden.
            if (null == fApp) return; 
            // Type 2 marks a group button; GroupUpdateListener2 relies on the same value to find
            // these buttons when a group is deleted.
            presenter.addButton(fApp, buttonId, 2, groupId, xCoord, yCoord);
            AreaCreator renameDialog = new AreaCreator(FloormapScreen.activity, groupId, groupName);
            renameDialog.showAlert();
        }
    }
}
