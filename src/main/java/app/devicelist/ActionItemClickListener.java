package app.devicelist;

import android.view.View;
import android.widget.AdapterView;

import app.command.WindowCoveringController;
import app.widget.ItemMenuDialog;

/**
 * As in the menu, device types other than 61441, 1280 and 514 get three actions: position 0 sets
 * running mode 0, 1 stops it, and 2 restores the packing position. Those three types have only
 * position 0, which restores the packing position. The menu is closed in every case.
 */
class ActionItemClickListener implements AdapterView.OnItemClickListener {
    final ItemMenuDialog dialog;
    final DeviceListFragment outer;
    final Device device;
    ActionItemClickListener(DeviceListFragment outer, Device device, ItemMenuDialog itemMenuDialog) {
        this.outer = outer;
        this.device = device;
        this.dialog = itemMenuDialog;
    }

    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
        if (device.getDeviceType() != 61441 && device.getDeviceType() != 1280 && device.getDeviceType() != 514) {
            if (position == 0) {
                WindowCoveringController.getInstance().setRunningMode(device, 0);
            } else if (position == 1) {

                WindowCoveringController.getInstance().stopRunningMode(device);

            } else if (position == 2) {

                WindowCoveringController.getInstance().restorePackingPosition(device);
            }
        } else if (position == 0) {
            WindowCoveringController.getInstance().restorePackingPosition(device);
        }
        this.dialog.dismiss();
    }
}
