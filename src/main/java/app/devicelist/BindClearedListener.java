/*
 * Redraws the owning switch key map after a binding-info request reports back, whatever the
 * success flag. It acts only while the root view is shown and the endpoint and its device info
 * exist.
 */
package app.devicelist;

import app.command.SwitchBindingInfoRequest;

class BindClearedListener implements SwitchBindingInfoRequest.SwitchBindingListener {
    final SwitchKeyMapView outer;

    BindClearedListener(SwitchKeyMapView outer) {
        this.outer = outer;
    }

    
    @Override
    public void onResult(boolean success) {
        if (!outer.rootView.isShown()) return;
        if (outer.endpointEntity == null || outer.endpointEntity.getDeviceInfo() == null) return;
        outer.refreshHeader(outer.endpointEntity);
        outer.updateSchematic();
        outer.updateKeyMapInfo();

    }
}
