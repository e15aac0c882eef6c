/*
 * Shows a dialog that lists floor maps through FloormapAdapter. The constructor inflates the
 * layout and shows the dialog before binding the back control, the empty left view and the list.
 * reloadApps refills the shared list in place from the device store's rooms and notifies the
 * adapter. open, dismiss and isShowing all act on the same dialog.
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import app.device.store.DeviceStore;
import app.dialog.BaseDialog;
import com.evleren.SmartHome.release.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FloormapMgrDialog implements View.OnClickListener {
    BaseDialog dialog;
    private ListView listView;
    private View contentView;
    private List<FloormapApp2> floormapApps = new ArrayList<>();
    private FloormapAdapter adapter;
    private Context context;

    public FloormapMgrDialog(Context ctx, List<FloormapApp2> list) {
        this.context = ctx;
        // The caller's list is kept and handed to the adapter, so reloadApps clears and refills
        // the caller's list too.
        this.floormapApps = list;
        this.contentView = LayoutInflater.from(ctx).inflate(R.layout.floormap_mgr_dialog, null);
        this.dialog = new FloormapDialog(this, ctx, R.style.my_style_dialog);
        this.dialog.setContentView(this.contentView);
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.show();
        bindViews();
    }

    private void bindViews() {
        this.contentView.findViewById(R.id.left_empty_view).setOnClickListener(this);
        this.contentView.findViewById(R.id.floorplan_mgr_back).setOnClickListener(this);
        this.listView = (ListView) this.contentView.findViewById(R.id.floorplan_list);
        this.adapter = new FloormapAdapter(this.context, this.floormapApps);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both the empty left view and the back control close the dialog; other views are ignored.
        if (id == R.id.floorplan_mgr_back || id == R.id.left_empty_view) {
            this.dialog.dismiss();
        }
    }

    public void open() {
        this.dialog.show();
    }

    public void dismiss() {
        this.dialog.dismiss();
    }

    public boolean isShowing() {
        return this.dialog.isShowing();
    }

    public void reloadApps() {
        // Clearing and refilling the same list object keeps the adapter on current data; assigning
        // a new list to the field would leave the adapter on the old one.
        this.floormapApps.clear();
        for (Map.Entry<Integer, FloormapApp2> floormapApp : DeviceStore.getInstance().roomsById.entrySet()) {
            ((List) this.floormapApps).add(floormapApp.getValue());
        }
        this.adapter.notifyDataSetChanged();
    }
}
