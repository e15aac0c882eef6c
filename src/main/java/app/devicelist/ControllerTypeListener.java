package app.devicelist;

/**
 * Only controller type 4 reloads the device list.
 */
class ControllerTypeListener implements com.evleren.SmartHome.mainClas.ListenerRegistry.ControlTypeListener {
    final DeviceListFragment outer;

    ControllerTypeListener(DeviceListFragment this$0) {
        this.outer = this$0;
    }

    
    @Override
    public void onControlType(int controllerType) {
        if (controllerType == 4) {

            this.outer.reloadData();

        }

    }
}
