/*
 * Binds each floor map entry to a list row with its preview image, editable name, device and area
 * counts, and edit, save and swipe-delete actions. Rows are recycled through a ViewHolder kept in
 * the view's tag, so every call rebinds all content and listeners. Each row starts read-only.
 * setEditable switches between showing the edit icon and the save button, and the click listeners
 * in this package call it and read the adapter's context.
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.store.DeviceStore;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.InputWatcher;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

/**
 * The list instance is shared with FloormapMgrDialog, which refills that same list in place before
 * notifying this adapter.
 */
public class FloormapAdapter extends ArrayAdapter<FloormapApp2> {
    Context context;
    private List<FloormapApp2> floormapApps;

    public FloormapAdapter(Context ctx, List<FloormapApp2> list) {
        super(ctx, R.layout.floormap_list_item, list);
        this.context = ctx;
        this.floormapApps = list;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View mView;
        ViewHolder holder;
        FloormapApp2 floormapApp = this.floormapApps.get(pos);
        // A row is inflated and its views looked up only when no recycled view is passed in;
        // otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout attributes on the row's root in XML are not applied.
            mView = LayoutInflater.from(this.context).inflate(R.layout.floormap_list_item, (ViewGroup) null);
            holder.swipeLayout = (SwipeMenuLayout) mView.findViewById(R.id.swipe_layout);
            holder.floorplanImage = (ImageView) mView.findViewById(R.id.floorplan_img);
            holder.nameTitle = (TextView) mView.findViewById(R.id.name_title_text);
            holder.nameEdit = (EditText) mView.findViewById(R.id.name_text);
            holder.deviceTitle = (TextView) mView.findViewById(R.id.device_title_text);
            holder.deviceText = (TextView) mView.findViewById(R.id.device_text);
            holder.groupTitle = (TextView) mView.findViewById(R.id.group_title_text);
            holder.groupText = (TextView) mView.findViewById(R.id.group_text);
            holder.editImage = (ImageView) mView.findViewById(R.id.edit_img);
            holder.saveButton = (Button) mView.findViewById(R.id.save_button);
            holder.deleteButton = (Button) mView.findViewById(R.id.delete_btn);
            mView.setTag(holder);
        } else {
            mView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTitle.setText(this.context.getResources().getString(R.string.name) + "\uff1a");
        holder.deviceTitle.setText(this.context.getResources().getString(R.string.device) + "\uff1a");
        holder.groupTitle.setText(this.context.getResources().getString(R.string.area) + "\uff1a");
        // Cleared first so a recycled row never keeps the previous map's image when this map has
        // no bitmap.
        holder.floorplanImage.setImageDrawable(null);
        if (DeviceStore.getInstance().floorsById.containsKey(floormapApp.getMapId())) {
            FloormapItem floorplanItem = DeviceStore.getInstance().floorsById.get(floormapApp.getMapId());
            // The preview image is set only when a bitmap exists. Otherwise the row shows no
            // image.
            if (floorplanItem.getBitmap() != null) {
                holder.floorplanImage.setImageBitmap(floorplanItem.getBitmap());
            }
        }
        holder.nameEdit.setText(floormapApp.getName());
        // Concatenating with an empty string turns the count into text; an int passed to setText
        // would instead be read as a string resource id.
        holder.deviceText.setText("" + floormapApp.getDeviceNum());
        holder.groupText.setText("" + floormapApp.getGroupNum());
        holder.nameEdit.addTextChangedListener(new InputWatcher(this.context));
        // Every bind resets the row to read-only, so a recycled row never stays in edit mode.
        setEditable(false, holder.nameEdit, holder.editImage, holder.saveButton);
        // Listeners are replaced on each bind so they act on this position's map, not the map the
        // recycled row showed before.
        holder.editImage.setOnClickListener(new EditNameClickListener(this));
        holder.saveButton.setOnClickListener(new SaveNameClickListener(this, floormapApp));
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, holder, floormapApp));
        return mView;
    }

    /**
     * In edit mode the field is made focusable before focus is requested, since a non-focusable
     * view cannot take focus. The edit icon is hidden and the save button shown; read-only mode
     * does the reverse.
     */
    final void setEditable(boolean editable, EditText editText, ImageView imageView, Button button) {
        if (editable) {
            editText.setFocusableInTouchMode(true);
            editText.setFocusable(true);
            editText.requestFocus();
            imageView.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
            return;
        }
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        imageView.setVisibility(View.VISIBLE);
        button.setVisibility(View.GONE);
    }

    /**
     * Caches the child views of one row. Its private fields are still readable by the enclosing
     * adapter, and swipeLayout is package-visible for DeleteClickListener.
     */
    class ViewHolder {
        private ImageView editImage;
        private ImageView floorplanImage;
        SwipeMenuLayout swipeLayout;
        private TextView deviceText;
        private EditText nameEdit;
        private Button saveButton;
        private Button deleteButton;
        private TextView deviceTitle;
        private TextView nameTitle;
        private TextView groupText;
        private TextView groupTitle;

        private ViewHolder() {
        }
    }
}
