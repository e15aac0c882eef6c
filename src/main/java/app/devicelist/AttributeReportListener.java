/*
 * Reacts to write-attribute results for one device: when the reported device id matches the bound
 * endpoint, it asks EndpointManager to re-read that endpoint's attributes, whether or not the
 * write succeeded.
 */
package app.devicelist;

import app.command.EndpointManager;
import app.command.WriteAttributeManager;

class AttributeReportListener implements WriteAttributeManager.WriteAttributeListener {

    final DeviceDetailView owner;
    final Device endpoint;

    AttributeReportListener(DeviceDetailView owner, Device endpoint) {
        this.owner = owner;
        this.endpoint = endpoint;
    }

    @Override
    public void onWriteResult(boolean success, String deviceId, int clusterId, int attributeId, Object value) {
        if (deviceId.compareTo(endpoint.getDeviceId()) != 0) {
            return;
        }
        EndpointManager.getInstance().readAttributes(endpoint);
    }
}
