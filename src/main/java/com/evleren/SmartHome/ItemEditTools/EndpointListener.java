/*
 * Passes every endpoint update, successful or not, to the owner dialog so it recomputes row
 * visibility.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.command.EndpointManager;

import app.devicelist.Device;

class EndpointListener implements EndpointManager.EndpointListener {
    final ItemEditDialog owner;

    EndpointListener(ItemEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onEndpointUpdated(boolean success, Device ep) {

        owner.updateRowVisibility(ep);
    }
}
