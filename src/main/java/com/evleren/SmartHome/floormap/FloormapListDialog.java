/*
 * Dialog that lists the floor maps held in DeviceStore so the user can pick one and name a floor
 * map app for it. It reuses a generic list layout, hiding its select-all and edit controls and
 * relabelling its remove button as OK. Swipe-to-refresh asks SceneManager2 to refresh.
 * FloormapListCallback, registered in onCreate, reloads the list when a result arrives, while
 * StopRefreshRunnable hides the spinner after one second. OK takes the first selected item, opens
 * a name dialog handled by RenameAppConfirmListener and closes this list.
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.command.SceneManager2;
import app.dialog.BaseDialog;
import app.dialog.ConfirmDialog;
import app.core.common.packages.PackageDialog;
import app.core.common.packages.PackageType;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FloormapListDialog extends BaseDialog implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    SwipeRefreshLayout swipeContainer;
    Context context;
    private ListView listView;
    PackageListAdapter listAdapter;
    private LinearLayout backButton;
    private LinearLayout addButton;
    private Button okButton;
    /**
     * The constructor replaces this with the caller's list, which the adapter then shares;
     * reloadList clears and refills that same object, so the caller's list changes too.
     */
    List<FloormapItem> floormapList = new ArrayList<>();

    public FloormapListDialog(Context ctx, List<FloormapItem> floormapItems) {
        super(ctx, R.style.my_style_dialog);
        this.context = ctx;
        this.floormapList = floormapItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_net_firmware_rar_list);

        ((TextView) findViewById(R.id.title_text)).setText(context.getResources().getString(R.string.choose_a_picture_for_the_new_application));

        findViewById(R.id.footer).setVisibility(View.VISIBLE);
        findViewById(R.id.selectall_layout).setVisibility(View.GONE);
        findViewById(R.id.select_all_text).setVisibility(View.GONE);
        findViewById(R.id.firmware_list_edit).setVisibility(View.GONE);
        // The layout's remove button serves as OK here, and onClick still matches it by
        // R.id.remove.
        okButton = (Button) findViewById(R.id.remove);
        okButton.setText(context.getResources().getString(R.string.ok));
        backButton = (LinearLayout) findViewById(R.id.firmware_list_arrow_back);
        addButton = (LinearLayout) findViewById(R.id.firmware_list_add);
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.firmware_list_listview);
        listAdapter = new PackageListAdapter(context, floormapList);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new SingleSelectItemListener(this));

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(
                android.R.color.holo_orange_light, android.R.color.holo_orange_light, android.R.color.holo_orange_light, android.R.color.holo_orange_light
        );

        // Registering in onCreate, after listAdapter is set, means reloadList never runs before
        // the adapter exists.
        SceneManager2.getInstance().addListener("NetFloormapListDialog", new FloormapListCallback(this));
    }

    /**
     * Rebuilds the list in place from DeviceStore.floorsById so the adapter, holding the same
     * list, shows the new items after notifyDataSetChanged; order follows that map's iteration.
     */
    final void reloadList() {
        floormapList.clear();
        for (Map.Entry<Integer, FloormapItem> entry : DeviceStore.getInstance().floorsById.entrySet()) {
            ((List) floormapList).add(entry.getValue());
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.firmware_list_arrow_back:
                dismiss();
                break;
            case R.id.firmware_list_add:
                PackageDialog packageDialog = new PackageDialog(this.context, PackageType.ADD);
                packageDialog.show();
                break;
            case R.id.remove:
                // With nothing selected the click does nothing; with several, only the first in
                // list order is used, and the selected list is built anew on each call.
                if (this.getSelectedItems().size() > 0) {
                    FloormapItem item = this.getSelectedItems().get(0);
                    // The name dialog is shown before this one is dismissed; its listener keeps a
                    // reference to this dialog and reads its context for messages.
                    showRenameDialog(item);
                    this.dismiss();
                }
                break;
        }
    }

    private List<FloormapItem> getSelectedItems() {
        List<FloormapItem> selectedItems = new ArrayList<>();
        for (FloormapItem item : floormapList) {
            if (item.isSelected()) {
                ((List) selectedItems).add(item);
            }
        }
        return (List<FloormapItem>) (List) selectedItems;
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped by a timer, not by the refresh result: it stops after 1000 ms on
        // the calling thread's looper, whether or not SceneManager2 has answered.
        swipeContainer.setRefreshing(true);
        SceneManager2.getInstance().refresh();
        new Handler().postDelayed(new StopRefreshRunnable(this), 1000);
    }

    private void showRenameDialog(FloormapItem item) {
        ConfirmDialog dialog = new ConfirmDialog(context, 1,
                context.getResources().getString(R.string.edit) + " " + context.getResources().getString(R.string.floormap_app) + " " +
                        context.getResources().getString(R.string.name),
                context.getResources().getString(R.string.name), "", false);
        dialog.setInputListener(new RenameAppConfirmListener(this, dialog, item));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
