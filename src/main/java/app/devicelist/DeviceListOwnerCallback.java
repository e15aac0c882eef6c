/*
 * When the alert dialog action is confirmed, it asks SwitchBindingManager to unbind the owning
 * SwitchKeyMapView's endpoint entity.
 */
package app.devicelist;

import app.command.SwitchBindingManager;
import app.dialog.AlertDialog2;

class DeviceListOwnerCallback implements AlertDialog2.ActionListener {

    DeviceListOwnerCallback(SwitchKeyMapView owner) {
        this.owner = owner;
    }

    final SwitchKeyMapView owner;

    @Override
    public void onAction() {
        SwitchBindingManager.getInstance().unbindSwitch(owner.endpointEntity);
    }
}
