/*
 * Relays grid taps from the adapter to the grid's GridItemListener, applying selection rules first
 * when an item's selection changes. Under single choice a newly selected item clears every other
 * grid. In group mode for item type 4, a device linked to others opens a confirm dialog whose
 * callbacks spread or undo the choice. In sensor mode a group is refused, and its selection reset,
 * when it holds a device of type 65025 or leads a type 2 scene.
 */
package com.evleren.SmartHome.mainClas;

import android.content.Context;
import android.view.View;

import app.devicelist.Device;
import app.device.store.DeviceStore;
import app.entity.BaseEntity2;
import app.group.GroupEntity2;
import app.dialog.AlertDialog2;
import app.res.scene.SceneEntity2;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

class GridItemActionListener implements DeviceListAdapter.ItemActionListener {
    final CommonGridView commonGridView;
    final boolean singleChoose;
    /**
     * Raw list shared with CommonGridView; it holds CommonGridView items and is cast on each use.
     */
    final ArrayList siblings;
    final int itemType;
    final Context context;

    GridItemActionListener(CommonGridView commonGridView, boolean singleChoose, ArrayList siblings,
                           int itemType, Context context) {
        this.commonGridView = commonGridView;
        this.singleChoose = singleChoose;
        this.siblings = siblings;
        this.itemType = itemType;
        this.context = context;
    }

    @Override
    public void onItemClick(View view, BaseEntity2 entity) {
        if (commonGridView.itemListener != null) {
            commonGridView.itemListener.onItemClick(view, entity);
        }
    }

    @Override
    public void onItemChanged(int position, BaseEntity2 entity) {
        // Runs only when the item has just become selected, so deselecting never clears other
        // grids; the grid owning the item is skipped.
        if (entity.isSelected() && singleChoose) {
            for (CommonGridView m1 : (ArrayList<CommonGridView>) siblings) {
                if (commonGridView != m1) {
                    m1.deselectAll();
                }
            }
        }

        if (itemType == 4) {
            if (commonGridView.mode == DeviceListAdapter.TYPE_GROUP) {
                Device ep = (Device) entity;
                // Only devices with more than one linked id get a dialog; a single link goes
                // straight on to the checks below.
                if (ep.getDeviceInfo().getLinkedIds().size() > 1) {
                    // Collect the names of the other devices linked to this one
                    String deviceName = "";
                    for (String deviceId : ep.getDeviceInfo().getLinkedIds()) {
                        // Skips linked ids missing from the store and the tapped device itself,
                        // which is matched by entity id.
                        if (DeviceStore.getInstance().profilesByKey.containsKey(deviceId) && DeviceStore.getInstance().profilesByKey.get(deviceId).getId().compareTo(ep.getId()) != 0) {
                            deviceName += DeviceStore.getInstance().profilesByKey.get(deviceId).getName() + ", ";
                        }
                    }
                    // Cuts the trailing ", " and appends two spaces. For example, "A, B, " becomes
                    // "A, B  ". An empty string, when no other linked device matched, is left as
                    // it is.
                    if (deviceName.length() >= 2) {
                        deviceName = deviceName.substring(0, deviceName.length() - 2) + "  ";
                    }

                    // The click handler has already flipped the selection, so a selected entity
                    // gets the remove alert and an unselected one the cancel-removal alert, each
                    // with its own confirm and cancel callbacks.
                    if (entity.isSelected()) {
                        AlertDialog2 dialog2 = new AlertDialog2(context,
                                context.getResources().getString(R.string.remove_alert), String.format(context.getResources().getString(R.string.alert_when_remove_zigbee_devices), ep.getName(), deviceName));
                        // Confirm copies this selection to every grid entry with the same device
                        // id; cancel flips it back.
                        dialog2.setActionListener(new RemoveDialogConfirmCallback(GridItemActionListener.this, ep, entity));
                        dialog2.setCancelListener(new RemoveDialogCancelCallback(GridItemActionListener.this, entity));
                        dialog2.show();
                    } else {
                        AlertDialog2 dialog2 = new AlertDialog2(context,
                                context.getResources().getString(R.string.remove_alert), String.format(context.getResources().getString(R.string.alert_when_cancel_remove_zigbee_devices), ep.getName(), deviceName));
                        dialog2.setActionListener(new CancelRemoveDialogConfirmCallback(GridItemActionListener.this, ep, entity));
                        dialog2.setCancelListener(new CancelRemoveDialogCancelCallback(GridItemActionListener.this, entity));
                        dialog2.show();
                    }
                }
            }
        }

        // Both checks below apply only to group entities in TYPE_SENSOR mode; everything else
        // falls through to onItemSelected.
        if (entity instanceof GroupEntity2 && commonGridView.mode == DeviceListAdapter.TYPE_SENSOR) {
            GroupEntity2 groupEntity = (GroupEntity2) entity;
            // A group holding a device with profile id 65025 cannot be removed
            for (String deviceId : groupEntity.getDeviceIds()) {
                if (DeviceStore.getInstance().profilesByKey.containsKey(deviceId)) {
                    if (DeviceStore.getInstance().profilesByKey.get(deviceId).getDeviceType() == 65025) {
                        // Flipping undoes the toggle made by the click handler, returning the
                        // group to its earlier state; onItemSelected is then skipped.
                        entity.setSelected(!entity.isSelected());
                        ResultDialogManager.getInstance().showMessage(false, context.getResources().getString(R.string.can_not_remove_group));
                        return;
                    }
                }
            }

            // Nor can a group that is the first member of a type 2 scene
            for (Iterator iterator = DeviceStore.getInstance().statesByKey.entrySet().iterator(); iterator.hasNext();) {
                // Each value in statesByKey is treated as a SceneEntity2; scenes with no group ids
                // are passed over.
                Map.Entry<String, SceneEntity2> sceneEntity = (Map.Entry<String, SceneEntity2>) iterator.next();
                if (((SceneEntity2) sceneEntity.getValue()).getSceneType() == 2 && ((SceneEntity2) sceneEntity.getValue()).getGroupIds().size() > 0) {
                    if (((String) ((SceneEntity2) sceneEntity.getValue()).getGroupIds().iterator().next()).compareTo(groupEntity.getId()) == 0) {
                        ResultDialogManager.getInstance().showMessage(false, context.getResources().getString(R.string.can_not_remove_group_because_sensor_scene));
                        // Here the group is forced to unselected rather than flipped back, and
                        // onItemSelected is skipped.
                        entity.setSelected(false);
                        return;
                    }
                }
            }
        }

        // Reached whenever no refusal returned early, including after a dialog was opened above.
        if (commonGridView.itemListener != null) {
            commonGridView.itemListener.onItemSelected(position, entity);
        }
    }

    @Override
    public void onItemLongClick(View view, BaseEntity2 entity) {
        if (commonGridView.itemListener != null) {
            commonGridView.itemListener.onItemLongClick(view, entity);
        }
    }
}
