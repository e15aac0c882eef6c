package com.client.app.group;

import android.content.Context;
import android.graphics.Bitmap;

import app.command.AreaCreator;
import app.command.BaseCommandManager.DeviceIcon;
import app.command.GroupManager;
import app.command.GroupNameRequest;
import app.database.ItemStore;
import app.database.SmartHomeDbHelper;
import app.device.store.DeviceStore;
import app.group.GroupEntity2;

import com.evleren.SmartHome.ItemEditTools.ItemEditDialog;
import com.evleren.SmartHome.mainClas.ListenerRegistry;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;
import com.evleren.SmartHome.utils.ResultDialogManager;

/**
 * The area dialog. Creating takes a name, description, icon and the devices to put in the new
 * area (row 12); editing offers the area's devices (row 4, changed on the gateway at once), its
 * colour (row 5) and identify (row 6). Posting
 * creates the area on the gateway (AreaCreator, on no floor map) and then adds its devices
 * (GroupManager), or renames it (GroupNameRequest); icon and description are kept locally.
 */
public class GroupEditor extends ListenerRegistry {
    private static GroupEditor instance = null;

    private GroupEditor() {
    }

    public synchronized static GroupEditor getInstance() {
        if (instance == null) {
            instance = new GroupEditor();
        }
        return instance;
    }

    public void showGroupDialog(Context ctx, GroupEntity2 group, boolean isCreate) {
        // The colour mode the user chose last is read back, so it outlasts a new sync.
        group.setMode(ItemStore.getInstance(ctx).getRgbOrTemperature(group.getId(), SmartHomeDbHelper.versionOne));
        ItemEditDialog detailDialog = new ItemEditDialog(ctx, group, 2);
        if (isCreate) {
            detailDialog.setTitle(ctx.getResources().getString(R.string.create_area));
            detailDialog.setPostButtonText(ctx.getResources().getString(R.string.create));
        } else {
            detailDialog.setTitle(ctx.getResources().getString(R.string.edit) + "  " + group.getName());
            detailDialog.setPostButtonText(ctx.getResources().getString(R.string.save));
        }
        detailDialog.addNameField(1);
        detailDialog.addDescriptionField(2);
        detailDialog.setNameText(group.getName());
        detailDialog.setDescriptionText(group.getDescription());
        detailDialog.addIconRow(2, ctx.getResources().getString(R.string.icon), 3);
        if (isCreate) {
            detailDialog.addMoreDetailRow(ctx.getResources().getString(R.string.devices_in_this_area), 12, 12);
        } else {
            detailDialog.addMoreDetailRow(ctx.getResources().getString(R.string.devices_in_this_area), 4, 4);
            detailDialog.addMoreDetailRow(ctx.getResources().getString(R.string.color), 5, 5);
            detailDialog.addMoreDetailRow(ctx.getResources().getString(R.string.identify), 6, 6);
        }
        detailDialog.setPostClickListener(new GroupPostCallback(this, isCreate, ctx, detailDialog, group));
        detailDialog.show();
    }

    /**
     * An empty name (or one of spaces) is refused with a message and nothing is sent.
     */
    final void postGroup(Context ctx, ItemEditDialog detailDialog, GroupEntity2 group, boolean isCreate) {
        String name = detailDialog.getName();
        if (name.trim().isEmpty()) {
            ResultDialogManager.getInstance().showMessage(false, ctx.getResources().getString(R.string.name_can_not_be_empty));
            return;
        }
        if (isCreate) {
            // Registered before the request, so even a quick reply reaches this dialog. The
            // "GroupEditor" key replaces any earlier callback.
            AreaCreator.getInstance().addListener("GroupEditor", new GroupCreatedCallback(this, ctx, detailDialog));
            // -1 with the origin puts the new area on no floor map.
            AreaCreator.getInstance().createArea(name, -1, new float[] {0, 0});
            return;
        }
        // The comparison is exact, so a change of case alone ("a" to "A") sends a rename.
        if (group.getName().compareTo(name) != 0) {
            // The area id must be numeric; otherwise Integer.valueOf throws.
            GroupNameRequest.getInstance().requestRename(Integer.valueOf(group.getId()), name);
        }
        // Icon and description are saved and the dialog closes without waiting for the rename
        // reply.
        saveGroupDetails(ctx, detailDialog, group);
        finishEdit(detailDialog);
    }

    /**
     * A new area gets the devices chosen for it, its icon and description.
     */
    final void onGroupCreated(Context ctx, ItemEditDialog detailDialog, GroupEntity2 group) {
        // Devices are added only now, because they need the area the gateway created.
        GroupManager.getInstance().addDevices(group, detailDialog.getPrimaryItems());
        saveGroupDetails(ctx, detailDialog, group);
        finishEdit(detailDialog);
    }

    private void saveGroupDetails(Context ctx, ItemEditDialog detailDialog, GroupEntity2 group) {
        DeviceStore.NameCode item = detailDialog.getIconSelection();
        // With no icon chosen, the stored icon stays as it is.
        if (item != null) {
            ItemStore.getInstance(ctx).setIconInfo(group.getId(), SmartHomeDbHelper.versionOne, item);
            // The modeOff code keeps no bitmap. Any other code loads the small rounded image named
            // by the selection.
            if (item.code == DeviceStore.modeOff) {
                group.setIcon(new DeviceIcon(DeviceStore.modeOff, item.name));
            } else {
                Bitmap bm = CommonUtils.loadSmallRoundedBitmap(ctx, item.name);
                group.setIcon(new DeviceIcon(bm, DeviceStore.modeOn, item.name));
            }
            // 2 is the type the areas tab and the control panel use for areas.
            notifyControlType(2);
        }
        String description = detailDialog.getDescription();
        // Written only when changed. The area's description must not be null here.
        if (group.getDescription().compareTo(description) != 0) {
            ItemStore.getInstance(ctx).setDescription(group.getId(), SmartHomeDbHelper.versionOne, description);
            group.setDescription(description);
        }
    }

    final void finishEdit(ItemEditDialog detailDialog) {
        // Dismissed first, then its selections are released.
        detailDialog.dismiss();
        detailDialog.releaseSelections();
    }
}
