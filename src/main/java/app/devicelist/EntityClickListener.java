package app.devicelist;

import android.view.View;

import app.control.ControlPanelManager;
import app.database.ItemStore;
import app.database.SmartHomeDbHelper;
import app.device.DeviceDialogManager;
import app.entity.BaseEntity2;

import com.evleren.SmartHome.mainClas.CommonGridView;
import com.evleren.SmartHome.mainClas.MainActivity;

/**
 * Taps on the device cards. A tap on a device in the normal state opens its control popup, on a
 * robotic or petal light its running-mode menu, placed below the card as the tap menus are; a long
 * press opens any device's edit dialog. Nothing reacts in edit mode.
 */
class EntityClickListener implements CommonGridView.GridItemListener {
    final DeviceListFragment outer;

    EntityClickListener(DeviceListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(int groupIndex, BaseEntity2 entity) {
    }

    @Override
    public void onItemClick(View view, BaseEntity2 entity) {
        // In edit mode taps belong to editing; entities that are not devices get no popup here.
        if (MainActivity.sEditMode || !(entity instanceof Device)) {
            return;
        }
        Device device = (Device) entity;
        // A device in any other state ignores the tap.
        if (Device.getStateName(device.getState()).compareTo(Device.STATE_NORMAL) != 0) {
            return;
        }
        // Screen position of the card, used to place the menu or the panel.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Records the tap time against the device id before any popup opens.
        ItemStore.getInstance(outer.getActivity()).setItemTime(device.getId(), SmartHomeDbHelper.versionThree,
                SmartHomeDbHelper.typeTwo, System.currentTimeMillis());
        int type = device.getDeviceType();
        // These four types get the menu below the card; every other type gets the control panel.
        if (type == 0x202 || type == 0x500 || type == 0xF001 || type == 0x204) {
            outer.showItemMenu(device, location, view.getHeight());
        } else {
            ControlPanelManager.getInstance().showControlPanel(outer.getActivity(), 4, device, location);
        }
    }

    @Override
    public void onItemLongClick(View view, BaseEntity2 entity) {
        if (MainActivity.sEditMode || !(entity instanceof Device)) {
            return;
        }
        // A long press needs no normal state: any device's edit dialog opens.
        DeviceDialogManager.getInstance().showDeviceDialog(outer.getActivity(), (Device) entity);
    }
}
