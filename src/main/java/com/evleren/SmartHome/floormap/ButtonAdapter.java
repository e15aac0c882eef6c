/*
 * Binds a list of Device objects to RecyclerView items inflated from a layout resource chosen by
 * the caller. Each item shows the device name and an icon tinted white. The adapter keeps the
 * caller's list by reference, so the caller changes that list and then notifies the adapter.
 * bindIcon chooses between a built-in resource and the device's own bitmap.
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.devicelist.Device;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.release.R;

import java.util.List;

public class ButtonAdapter extends RecyclerView.Adapter<ButtonAdapter.ButtonViewHolder> {
    private Context context;
    private List<Device> items;
    private int itemLayoutRes;

    public ButtonAdapter(Context context, List<Device> items, int itemLayoutRes) {
        this.context = context;
        this.items = items;
        this.itemLayoutRes = itemLayoutRes;
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout_ attributes are not applied
        // against the RecyclerView.
        View v = LayoutInflater.from(context).inflate(itemLayoutRes, null);
        return new ButtonViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ButtonViewHolder holder, int position) {
        holder.nameText.setText(items.get(position).getName());
        bindIcon(holder, items.get(position));
        // The tint is applied after the icon is set, so both built-in and bitmap icons get the
        // theme white filter.
        holder.deviceImage.setColorFilter(context.getResources().getColor(R.color.theme_white));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return null == items ? 0 : items.size();
    }

    public static class ButtonViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout imageLayout;
        private ImageView deviceImage;
        private TextView nameText;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            imageLayout = itemView.findViewById(R.id.img_layout);
            deviceImage = itemView.findViewById(R.id.device_img);
            nameText = itemView.findViewById(R.id.name_text);
        }
    }

    // Built-in icons come from a resource table, others from the device's own bitmap.
    private void bindIcon(ButtonViewHolder holder, Device profile) {
        // An icon type equal to DeviceStore.modeOff takes the resource id from iconResByType,
        // keyed by the icon's path.
        if (profile.getIcon().getType() == DeviceStore.modeOff) {
            holder.deviceImage.setImageResource(DeviceStore.getInstance().iconResByType.get(profile.getIcon().getPath()));
        } else {
            holder.deviceImage.setImageBitmap(profile.getIcon().getBitmap());
        }
    }
}
