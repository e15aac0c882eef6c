/*
 * Dialog that lists the devices of one group, leaving out profiles of device type 65025, in
 * sections drawn as grid views. onCreate builds the device list from DeviceStore, has GroupSorter
 * group it by scene membership into the shared entries list, and renders it with showEntries. It
 * also registers a scene-member listener and, when the scene id is non-empty, requests the group's
 * members. The sort button opens a SortMenu. Its selection goes through FrequencySelectListener
 * into onSortSelected, then to sortDevices, which regroups devices into entries and redraws. The
 * back layout and empty view dismiss the dialog.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.device.store.DeviceStore;
import app.group.GroupEntity2;
import app.entity.BaseEntity2;
import app.entity.EntityGroup;
import app.command.SceneGroupMemberCmd;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.res.scene.SceneEntity2;
import com.evleren.SmartHome.mainClas.CommonGridView;
import com.evleren.SmartHome.mainClas.MainActivity;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.GroupSorter;
import com.evleren.SmartHome.utils.SortMenu;
import com.evleren.SmartHome.view.EmptyView;

import java.util.ArrayList;
import java.util.Iterator;

public class DevicesInGroupDialog extends BaseDialog implements View.OnClickListener {
    Context context;
    ArrayList<BaseEntity2> devices;
    LinearLayout listContainer;
    GroupEntity2 groupEntity;
    SceneEntity2 sceneEntity;
    SortMenu sortMenu;
    /**
     * Reused output list: each GroupSorter call here refills it, and showEntries renders it.
     */
    ArrayList<EntityGroup> entries = new ArrayList();
    /**
     * Holds one grid view per non-empty section and is rebuilt by each showEntries call. The same
     * list is also handed to every CommonGridView.
     */
    public ArrayList<CommonGridView> entryViews = new ArrayList();
    private RelativeLayout editBackLayout;
    private View emptyView;
    private View contentView;
    private RelativeLayout filterLayout;
    /**
     * Read only by dismissParent, which dismisses it when it is non-null.
     */
    private LoadingDialog parentDialog;
    private TextView titleText;

    public DevicesInGroupDialog(Context ctx, SceneEntity2 sceneEntity, GroupEntity2 groupEntity) {
        super(ctx, R.style.my_style_dialog);
        this.context = ctx;
        this.sceneEntity = sceneEntity;
        this.groupEntity = groupEntity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.devices_in_this_group, null);
        this.contentView = inflate;
        setContentView(inflate);
        TextView textView = (TextView) findViewById(R.id.title_text);
        this.titleText = textView;
        // The group name fills the format placeholder of the devices_in_area string.
        textView.setText(String.format(this.context.getResources().getString(R.string.devices_in_area), new Object[]{this.groupEntity.getName()}));
        this.emptyView = findViewById(R.id.empty_view);
        this.filterLayout = (RelativeLayout) findViewById(R.id.filter_layout);
        this.editBackLayout = (RelativeLayout) findViewById(R.id.edit_back_layout);
        this.emptyView.setOnClickListener(this);
        this.filterLayout.setOnClickListener(this);
        this.editBackLayout.setOnClickListener(this);
        this.listContainer = (LinearLayout) findViewById(R.id.gridview_list);
        this.sortMenu = new SortMenu(this.contentView, this.context);
        ArrayList<BaseEntity2> dataList = new ArrayList<>();
        // Ids without a profile in DeviceStore are skipped, as are profiles whose device type is
        // 65025.
        for (String id : this.groupEntity.getDeviceIds()) {
            if (DeviceStore.getInstance().profilesByKey.containsKey(id) && DeviceStore.getInstance().profilesByKey.get(id).getDeviceType() != 65025) {
                ((ArrayList) dataList).add(DeviceStore.getInstance().profilesByKey.get(id));
            }
        }
        // The list is built as BaseEntity2 and then viewed as BaseEntity2 through a raw cast, so
        // every stored profile is expected to be usable as both.
        this.devices = (ArrayList<BaseEntity2>) (ArrayList) dataList;
        // The first render uses scene-membership grouping, the same grouping that sort code 7
        // selects.
        GroupSorter.getInstance().groupBySceneMembership(this.sceneEntity.getId(), this.groupEntity.getId(), this.devices, this.entries);
        showEntries(this.entries);
        // Registered before any member request is sent. The callback receives this dialog so that
        // it can update it.
        SceneGroupMemberCmd.getInstance().addListener("ShowDevicesInGroupDialog", new SceneDevicesLoadedCallback(this));
        // An empty scene id (not yet saved) rebuilds the list from the store and returns without loading scene devices;
        // any other scene id triggers a load.
        if (this.sceneEntity.getId().compareTo("") == 0) {
            // devices and dataList are the same list object, because the cast does not copy.
            // Clearing and refilling it with the same filter redoes the first render.
            this.devices.clear();
            for (String id : this.groupEntity.getDeviceIds()) {
                if (DeviceStore.getInstance().profilesByKey.containsKey(id) && DeviceStore.getInstance().profilesByKey.get(id).getDeviceType() != 65025) {
                    this.devices.add(DeviceStore.getInstance().profilesByKey.get(id));
                }
            }
            GroupSorter.getInstance().groupBySceneMembership(this.sceneEntity.getId(), this.groupEntity.getId(), this.devices, this.entries);
            showEntries(this.entries);
            return;
        }
        SceneGroupMemberCmd.getInstance().requestGroupMembers(this.sceneEntity.getId(), this.groupEntity.getId(), 1);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.edit_back_layout) {
            if (id != R.id.empty_view) {
                if (id != R.id.filter_layout) {
                    return;
                }
            } else {
                dismiss();
                return;
            }
        } else {
            dismiss();
            return;
        }
        showSortMenu(MainActivity.MENU_SORT);
    }

    /**
     * Clears the old entries. For MENU_SORT it adds three items in the order recent, alphabetical,
     * scene relation, and onSortSelected decodes positions in that same order. The click listener
     * is set for any type, even when no entries were added.
     */
    private void showSortMenu(int type) {
        // The x100 dimension in pixels, truncated to an int, is used as the menu's right margin.
        int dimension = (int) this.context.getResources().getDimension(R.dimen.x100);
        this.sortMenu.clearEntries();
        if (type == MainActivity.MENU_SORT) {
            this.sortMenu.addEntryWithIcon(R.drawable.sort_nearby_use, this.context.getResources().getString(R.string.recent));
            this.sortMenu.addEntryWithIcon(R.drawable.sort_word, this.context.getResources().getString(R.string.alphabetical));
            this.sortMenu.addEntryWithIcon(R.drawable.sort_status, this.context.getResources().getString(R.string.scene_device_relation));
            this.sortMenu.refreshList();
            this.sortMenu.showWithDefaultRightMargin(dimension);
        }
        this.sortMenu.setOnItemClickListener(new FrequencySelectListener(this, type));
    }

    /**
     * Maps a menu position to a sort code: 0 gives 1 (recent), 1 gives 2 (alphabetical), 2 gives 7
     * (scene membership). Under MENU_SORT an unknown position gives 0, which sortDevices matches
     * to no grouping, so entries is only redrawn. Any other menu type keeps the default code 1.
     */
    final void onSortSelected(int selectIcon, int position) {
        int displayList = MainActivity.DISPLAY_LIST;
        int sortType = 1;
        if (selectIcon == MainActivity.MENU_SORT) {
            sortType = 0;
            if (position == 0) {
                sortType = 1;
            } else if (position == 1) {
                sortType = 2;
            } else if (position == 2) {
                sortType = 7;
            }
        }
        sortDevices(sortType);
    }

    /**
     * A code other than 1, 2 or 7 leaves entries as it was but still redraws it.
     */
    public void sortDevices(int sortType) {
        if (sortType == 1) {
            GroupSorter.getInstance().groupByRecent(this.devices, this.entries);
        } else if (sortType == 2) {
            GroupSorter.getInstance().groupByAlpha(this.devices, this.entries);
        } else if (sortType == 7) {
            GroupSorter.getInstance().groupBySceneMembership(this.sceneEntity.getId(), this.groupEntity.getId(), this.devices, this.entries);
        }
        showEntries(this.entries);
    }

    public void dismissParent() {
        LoadingDialog loadingDialog = this.parentDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        // A duration of 0 is the value of Toast.LENGTH_SHORT.
        Toast.makeText(this.context, msg, 0).show();
    }

    /**
     * Clears the container and entryViews, then adds a grid view for each section that has at
     * least one entity. The index i counts only the sections added, so sections of sizes 3, 0 and
     * 2 get indices 0 and 1. An EmptyView is always appended last, even when no section was added.
     */
    public void showEntries(ArrayList<EntityGroup> list) {
        this.listContainer.removeAllViews();
        this.entryViews.clear();
        int i = 0;
        Iterator<EntityGroup> it = list.iterator();
        while (it.hasNext()) {
            EntityGroup entry = it.next();
            if (entry.getEntities().size() > 0) {
                int nextIndex = i + 1;
                CommonGridView commonGridView = new CommonGridView(4, this.context, false, i, entry, this.entryViews);
                this.entryViews.add(commonGridView);
                this.listContainer.addView(commonGridView.getView());
                i = nextIndex;
            }
        }
        this.listContainer.addView(new EmptyView(this.context).getView());
    }
}
