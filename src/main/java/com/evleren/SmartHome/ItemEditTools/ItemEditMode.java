package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.command.GroupMemberNotifier;
import app.command.RemoveGroupDeviceManager;
import app.command.SceneGroupManager;
import app.command.TriggerManager;
import app.device.store.DeviceStore;
import app.entity.BaseEntity2;
import app.entity.EntityGroup;
import app.group.GroupEntity2;
import app.res.scene.SceneEntity2;

import com.evleren.SmartHome.mainClas.GroupListPanel;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.GroupSorter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Right-pane panel of the edit dialog that lists an item's members, in sections, with add and
 * remove buttons: the devices of an area (GROUP; CONTROL on a new area, whose choice the area
 * dialog reads), the areas of a scene (SCENE, TIMER) or the
 * scenes of a schedule (SCHEDULE). The other modes list nothing. For an item not yet saved (empty
 * id) the buttons change the list only; otherwise they send the change and the gateway's answer
 * updates the list.
 */
public class ItemEditMode {
    /**
     * Mode values compared with mode. Only GROUP, CONTROL, SCENE, TIMER and SCHEDULE get add and
     * remove buttons.
     */
    public static final int GROUP = 4;
    public static final int SCENE = 11;
    public static final int CONTROL = 12;
    public static final int TIMER = 15;
    public static final int SCHEDULE = 21;
    public static final int DEVICE_CONTROL_SCENE = 25;
    public static final int GREEN_POWER_REPEATER = 26;
    /**
     * Show type of the member lists whose rows open the devices an area holds in the scene.
     */
    public static final int MODE_EDIT = 1;

    int mode;
    Context context;
    BaseEntity2 group;
    Set<String> selectedKeys = new HashSet<>();
    ArrayList<EntityGroup> entries = new ArrayList<>();
    RelativeLayout contentView;
    private LinearLayout listContainer;

    public ItemEditMode(int mode, Context context, BaseEntity2 item) {
        this.mode = mode;
        this.context = context;
        this.group = item;
        contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_edit_mode, null);
        listContainer = (LinearLayout) contentView.findViewById(R.id.gridview_list);
        View addButton = contentView.findViewById(R.id.iv_add_dev);
        View removeButton = contentView.findViewById(R.id.iv_remove_dev);
        TextView title = (TextView) contentView.findViewById(R.id.join_title_text);
        if (mode == GROUP || mode == CONTROL) {
            // In these modes the item must be a GroupEntity2; any other type throws
            // ClassCastException here.
            selectedKeys.addAll(((GroupEntity2) item).getDeviceIds());
            title.setText(String.format(context.getResources().getString(R.string.devices_in_area), item.getName()));
            addButton.setOnClickListener(new AddDevicesClickListener(this, context, 0));
            removeButton.setOnClickListener(new RemoveDevicesClickListener(this, context, 0));
            // release() clears these listeners by passing null under the same "ItemEditMode" key,
            // so the keys must stay in step.
            GroupMemberNotifier.getInstance().addListener("ItemEditMode", new DeviceAddCallback(this, 0));
            RemoveGroupDeviceManager.getInstance().addListener("ItemEditMode", new DeviceRemoveCallback(this, 0));
        } else if (mode == SCENE || mode == TIMER) {
            // In these modes the item must be a SceneEntity2.
            selectedKeys.addAll(((SceneEntity2) item).getGroupIds());
            title.setText(context.getResources().getString(R.string.areas_in_this_scene));
            addButton.setOnClickListener(new AreaAddClickListener(this, context, 0));
            removeButton.setOnClickListener(new SelectedAreasClickListener(this, context, 0));
            SceneGroupManager.getInstance().addListener("ItemEditMode", new SceneGroupCallback(this, 0));
            TriggerManager.getInstance().addListener("ItemEditMode", new GroupDeviceCallback(this, 0));
        } else if (mode == SCHEDULE) {
            // A schedule's scenes are not read from the item, so its list starts empty.
            title.setText(context.getResources().getString(R.string.scenes_to_be_added_to_schedule));
            addButton.setOnClickListener(new SceneAddController(this, context));
            removeButton.setOnClickListener(new ScenePickerClickListener(this, context));
        } else {
            addButton.setVisibility(View.GONE);
            removeButton.setVisibility(View.GONE);
        }
        // Builds the first list from the keys loaded above. The other modes have no keys, so they
        // show nothing.
        refresh(0);
    }

    public RelativeLayout getView() {
        return contentView;
    }

    public Set<String> getSelectedItems() {
        // This returns the live set, not a copy. Callers that change it see the change on the next
        // refresh.
        return selectedKeys;
    }

    /**
     * No mode keeps extras, so the set is always empty.
     */
    public Set<String> getSelectedExtras() {
        return new HashSet<String>();
    }

    public void clearSelection() {
        selectedKeys.clear();
        refresh(0);
    }

    /**
     * Stops the member results from reaching this panel.
     */
    public void release() {
        // All four keys are cleared whatever the mode, including keys this panel never registered.
        GroupMemberNotifier.getInstance().addListener("ItemEditMode", null);
        RemoveGroupDeviceManager.getInstance().addListener("ItemEditMode", null);
        SceneGroupManager.getInstance().addListener("ItemEditMode", null);
        TriggerManager.getInstance().addListener("ItemEditMode", null);
    }

    /**
     * Lists the members again from selectedKeys, most recently used first; keys the store does not
     * hold are left out. index is the section the caller had in view; every section is rebuilt.
     */
    public void refresh(int index) {
        ArrayList<BaseEntity2> members = new ArrayList<>();
        for (String key : selectedKeys) {
            // The store map depends on the mode: profiles for area members, states for schedule
            // members, and devices for scene and timer members.
            BaseEntity2 member = mode == GROUP || mode == CONTROL ? DeviceStore.getInstance().profilesByKey.get(key)
                    : mode == SCHEDULE ? DeviceStore.getInstance().statesByKey.get(key)
                    : DeviceStore.getInstance().devicesByKey.get(key);
            if (member != null) {
                members.add(member);
            }
        }
        // entries is refilled in place by groupByRecent and then shown by the overload below.
        GroupSorter.getInstance().groupByRecent(members, entries);
        refresh(entries);
    }

    /**
     * Shows the given sections; empty ones are skipped.
     */
    public void refresh(ArrayList<EntityGroup> sections) {
        listContainer.removeAllViews();
        for (EntityGroup section : sections) {
            if (section.getEntities().size() > 0) {
                // Only scene and timer lists use MODE_EDIT; all other modes pass 0.
                listContainer.addView(new GroupListPanel(mode == SCENE || mode == TIMER ? MODE_EDIT : 0, context, group, section).getRootView());
            }
        }
    }
}
