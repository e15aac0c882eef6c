/*
 * On click, opens the model configuration dialog for the given device and wires its result to a
 * ModelConfigureListener that updates the owning key map view.
 */
package app.devicelist;

import android.view.View;

class ModelConfigureClickListener implements View.OnClickListener {
    final SwitchKeyMapView outer;
    final Device device;
    ModelConfigureClickListener(SwitchKeyMapView outer, Device ep) {
        this.outer = outer;
        this.device = ep;
    }

    
    @Override
    public void onClick(View v) {
        SwitchModelConfigureDialog dialog = new SwitchModelConfigureDialog(this.outer.context, this.device);
        dialog.setConfigureListener(new ModelConfigureListener(this));
        dialog.show();
    }
}
