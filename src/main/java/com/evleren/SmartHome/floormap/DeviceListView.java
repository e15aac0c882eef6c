/*
 * Builds the device panel for one group: a count label, a five-column grid of device buttons, and
 * add and remove icons. The group's device ids come from DeviceStore, and only ids with a stored
 * profile become grid entries. Add opens a picker of profiles not yet in the group, and remove
 * opens one of those already in it. DeviceAddSelectionListener or DeviceRemoveSelectionListener
 * handles the confirm; they change the group but do not redraw this view, so refresh must be
 * called to show the new list and count.
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.devicelist.Device;
import app.group.GroupEntity2;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.ItemEditTools.ItemSelectDialog;
import app.entity.BaseEntity2;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeviceListView implements View.OnClickListener {
    private Context context;
    /**
     * Package-visible so the selection listeners can read the group id when they change its
     * members.
     */
    GroupEntity2 floormap;
    private boolean changed;
    private TextView deviceNumText;
    private ImageView addButton;
    private ImageView removeButton, syncButton;
    private View rootView;
    private RecyclerView recyclerView;
    private ButtonAdapter adapter;

    /**
     * The adapter is given this same list object, so loadDevices refills it in place; assigning a
     * new list would leave the adapter showing the old one.
     */
    private List<Device> devices = new ArrayList<>();

    public DeviceListView(Context ctx, GroupEntity2 floormapEntity) {
        this.context = ctx;
        this.floormap = floormapEntity;
        this.changed = false;
        loadDevices();

        rootView = LayoutInflater.from(ctx).inflate(R.layout.area_devices_view, null);

        deviceNumText = (TextView) rootView.findViewById(R.id.num_text);
        deviceNumText.setText(ctx.getResources().getString(R.string.device_num) + ": " + devices.size());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // Vertical grid of five columns; the spacing decoration is also built for five so its gaps
        // match the columns.
        recyclerView.setLayoutManager(new GridLayoutManager(ctx, 5, GridLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 10, false));
        adapter = new ButtonAdapter(ctx, devices, R.layout.floormap_button_layout);
        recyclerView.setAdapter(adapter);

        addButton = (ImageView) rootView.findViewById(R.id.iv_add_dev);
        addButton.setOnClickListener(this);
        syncButton = (ImageView) rootView.findViewById(R.id.iv_sync_dev);
        syncButton.setOnClickListener(this);
        removeButton = (ImageView) rootView.findViewById(R.id.iv_remove_dev);
        removeButton.setOnClickListener(this);
    }

    /**
     * Rebuilds devices from the group's ids in DeviceStore; if the group is absent the list stays
     * empty. Ids without an entry in profilesByKey are skipped, so a group with ids a, b and c but
     * profiles only for a and c gives two devices and a label ending in ": 2".
     */
    private void loadDevices() {
        devices.clear();
        if (DeviceStore.getInstance().devicesByKey.containsKey(this.floormap.getId())) {
            GroupEntity2 gEntity = DeviceStore.getInstance().devicesByKey.get(this.floormap.getId());
            Set<String> subDevIds = gEntity.getDeviceIds();
            for (String id : subDevIds) {
                if (DeviceStore.getInstance().profilesByKey.containsKey(id)) {
                    devices.add(DeviceStore.getInstance().profilesByKey.get(id));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_dev:
                // Nothing opens when the group is missing from DeviceStore.
                if (DeviceStore.getInstance().devicesByKey.containsKey(this.floormap.getId())) {
                    GroupEntity2 group = DeviceStore.getInstance().devicesByKey.get(this.floormap.getId());
                    Set<String> subDevIds = group.getDeviceIds();
                    ArrayList<BaseEntity2> items = new ArrayList<>();
                    for (Map.Entry<String, Device> entry : DeviceStore.getInstance().profilesByKey.entrySet()) {
                        // Candidates are the stored profiles whose key is not among the group's
                        // ids, so the picker never offers a device the group already holds.
                        if (!subDevIds.contains(entry.getKey())) {
                            items.add(entry.getValue());
                        }
                    }
                    ItemSelectDialog selectDialog = new ItemSelectDialog(context, 1, false, true, items);
                    selectDialog.setSelectListener(new DeviceAddSelectionListener(this, selectDialog));
                    selectDialog.showDialog();
                }
                break;
            case R.id.iv_remove_dev:
                if (DeviceStore.getInstance().devicesByKey.containsKey(this.floormap.getId())) {
                    GroupEntity2 group = DeviceStore.getInstance().devicesByKey.get(this.floormap.getId());
                    Set<String> subDevIds = group.getDeviceIds();
                    ArrayList<BaseEntity2> items = new ArrayList<>();
                    for (Map.Entry<String, Device> entry : DeviceStore.getInstance().profilesByKey.entrySet()) {
                        // The remove picker is the mirror case; ids in the group that have no
                        // stored profile cannot be picked.
                        if (subDevIds.contains(entry.getKey())) {
                            items.add(entry.getValue());
                        }
                    }
                    ItemSelectDialog selectDialog = new ItemSelectDialog(context, 1, false, false, items);
                    selectDialog.setSelectListener(new DeviceRemoveSelectionListener(this, selectDialog));
                    selectDialog.showDialog();
                }
                break;
        }
    }

    public View getRootView() {
        return this.rootView;
    }

    public boolean isChanged() {
        return this.changed;
    }

    public void setChanged(boolean isChanged) {
        this.changed = isChanged;
    }

    /**
     * Reloads from DeviceStore, rewrites the count label and redraws the grid; nothing in this
     * class calls it after a membership change.
     */
    public void refresh() {
        loadDevices();
        deviceNumText.setText(context.getResources().getString(R.string.device_num) + ": " + devices.size());
        adapter.notifyDataSetChanged();
    }
}
