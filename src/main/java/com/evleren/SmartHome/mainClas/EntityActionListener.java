/*
 * Handles clicks on search-result cards, choosing the action from the fragment's searchType and
 * the entity's concrete class. A long click opens the edit dialog for a device, group or scene. A
 * short click records the time of use in ItemStore, then opens a control panel or, for scenes, a
 * popup placed under the item. Both handlers do nothing while MainActivity.sEditMode is set.
 */
package com.evleren.SmartHome.mainClas;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.control.ControlPanelManager;
import app.devicelist.Device;
import app.device.DeviceDialogManager;
import app.group.GroupEntity2;
import com.client.app.group.GroupEditor;
import app.res.scene.SceneEditor;
import app.res.scene.SceneEntity2;
import app.scene.SceneOperationDialog;
import app.database.ItemStore;
import app.database.SmartHomeDbHelper;

class EntityActionListener implements CommonGridView.GridItemListener {
    final SearchFragment searchFragment;

    EntityActionListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onItemSelected(int itemId, app.entity.BaseEntity2 entity) {
    }

    @Override
    public void onItemLongClick(View v, app.entity.BaseEntity2 entity) {
        // In edit mode a long click opens nothing.
        if (MainActivity.sEditMode) {
            return;
        }

        // Each branch checks both the search type and the entity class, so an entity of an
        // unexpected class opens nothing.
        if (searchFragment.searchType == MainActivity.SEARCH_DEVICE && entity instanceof Device) {
            Device dEntity = (Device) entity;

            DeviceDialogManager.getInstance().showDeviceDialog(searchFragment.getActivity(), dEntity);
        }
        if (searchFragment.searchType == MainActivity.SEARCH_GROUP && entity instanceof GroupEntity2) {
            GroupEntity2 gEntity = (GroupEntity2) entity;
            GroupEditor.getInstance().showGroupDialog(searchFragment.getActivity(), gEntity, false);
        }
        if (searchFragment.searchType == MainActivity.SEARCH_SCENE && entity instanceof SceneEntity2) {
            SceneEntity2 sEntity = (SceneEntity2) entity;
            SceneEditor.getInstance().showSceneDialog(searchFragment.getActivity(), sEntity, sEntity.getSceneType(), false);
        }
    }

    @Override
    public void onItemClick(View v, app.entity.BaseEntity2 entity) {
        if (MainActivity.sEditMode) {
            return;
        }

        // 获取item在屏幕上的坐标
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        // Only devices whose state name equals STATE_NORMAL are recorded and opened; a device in
        // any other state returns with no action.
        if (searchFragment.searchType == MainActivity.SEARCH_DEVICE && entity instanceof Device) {
            Device dEntity = (Device) entity;
            if (Device.getStateName(dEntity.getState()).compareTo(Device.STATE_NORMAL) == 0) {
                // Records the click time. Devices use versionThree here, groups use versionOne and
                // scenes use versionTwo, all with typeTwo.
                ItemStore.getInstance(searchFragment.getActivity()).setItemTime(entity.getId(),
                        SmartHomeDbHelper.versionThree, SmartHomeDbHelper.typeTwo, System.currentTimeMillis());

                // Panel type 4 matches the card type SearchFragment uses for devices; the item's
                // screen location is passed along with the device.
                ControlPanelManager.getInstance().showControlPanel(searchFragment.getActivity(), 4, dEntity, location);
            } else {
                return;
            }
        }
        if (searchFragment.searchType == MainActivity.SEARCH_GROUP && entity instanceof GroupEntity2) {
            ItemStore.getInstance(searchFragment.getActivity()).setItemTime(entity.getId(),
                    SmartHomeDbHelper.versionOne, SmartHomeDbHelper.typeTwo, System.currentTimeMillis());

            // Panel type 2 matches the card type SearchFragment uses for groups.
            ControlPanelManager.getInstance().showControlPanel(searchFragment.getActivity(), 2, (GroupEntity2) entity, location);
        }
        if (searchFragment.searchType == MainActivity.SEARCH_SCENE) {
            if (MainActivity.sEditMode) {
                return;
            }
            // In scene searches, any entity other than a Device goes on to the popup, and a Device
            // is ignored.
            if (entity instanceof Device) {
                return;
            }

            ItemStore.getInstance(searchFragment.getActivity()).setItemTime(entity.getId(),
                    SmartHomeDbHelper.versionTwo, SmartHomeDbHelper.typeTwo, System.currentTimeMillis());

            SceneOperationDialog popupMenu = new SceneOperationDialog(searchFragment.getActivity(), entity.getId(),
                    0);

            Window dialogWindow = popupMenu.getWindow();
            // With LEFT|TOP gravity, x and y count from the screen's top-left corner, so the popup
            // lines up with the item's left edge just below it. For example, an item at (40, 300)
            // that is 120 pixels tall puts the popup at (40, 420).
            dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            lp.x = location[0];
            lp.y = location[1] + v.getHeight();
            dialogWindow.setAttributes(lp);

            popupMenu.show();
        }
    }
}
