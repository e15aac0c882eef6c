/*
 * Filters endpoint updates down to one device: updates for another device id are dropped, and a
 * matching one goes to the owning detail view, whatever the success flag.
 */
package app.devicelist;

import app.command.EndpointManager;

class EndpointUpdateListener implements EndpointManager.EndpointListener {

    final DeviceDetailView owner;
    final Device endpoint;

    EndpointUpdateListener(DeviceDetailView owner, Device endpoint) {
        this.owner = owner;
        this.endpoint = endpoint;
    }

    @Override
    public void onEndpointUpdated(boolean success, Device ep) {
        if (ep.getDeviceId().compareTo(this.endpoint.getDeviceId()) != 0) {
            return;
        }
        owner.onEndpointChanged(ep);
    }
}
