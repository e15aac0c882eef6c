/*
 * Applies a successful model configuration to the key map view's endpoint when the reported switch
 * id matches it, storing the brand and model in its device info.
 */
package app.devicelist;

import app.command.SwitchBindingManager;
import app.device.store.DeviceStore;

class ModelConfigureListener implements SwitchModelConfigureDialog.ConfigureListener {
    final ModelConfigureClickListener outer;

    ModelConfigureListener(ModelConfigureClickListener outer) {
        this.outer = outer;
    }

    
    @Override
    public void onConfigured(boolean success, String swDeviceId, String manuName, String modelId) {
        if (success && this.outer.outer.endpointEntity.getId().compareTo(swDeviceId) == 0) {
            this.outer.outer.endpointEntity.getDeviceInfo().setBrand(manuName);
            this.outer.outer.endpointEntity.getDeviceInfo().setModel(modelId);
            // A switch that already has an entry in the controller map is unbound and not redrawn
            // here; one without an entry redraws its header, schematic and key map at once.
            if (DeviceStore.getInstance().controllersByName.containsKey(this.outer.outer.endpointEntity.getId())) {
                SwitchBindingManager.getInstance().unbindSwitch(this.outer.outer.endpointEntity);
            } else {
                this.outer.outer.refreshHeader(this.outer.outer.endpointEntity);
                this.outer.outer.updateSchematic();
                this.outer.outer.updateKeyMapInfo();
            }
        }

    }
}
