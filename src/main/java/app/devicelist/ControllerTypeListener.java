/*
 * Reloads the fragment's device data when the reported controller type is 4; every other type is
 * ignored.
 */
package app.devicelist;

class ControllerTypeListener implements com.evleren.SmartHome.mainClas.ListenerRegistry.ControlTypeListener {
    final DeviceListFragment outer;

    ControllerTypeListener(DeviceListFragment outer) {
        this.outer = outer;
    }

    
    @Override
    public void onControlType(int controllerType) {
        if (controllerType == 4) {

            this.outer.reloadData();

        }

    }
}
