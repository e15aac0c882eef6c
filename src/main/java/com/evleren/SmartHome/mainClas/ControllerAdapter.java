/*
 * Grid adapter that draws each controller as a tile, titled with its short address and holding one
 * row per endpoint. Views are recycled through a ViewHolder stored as the view's tag. Each tile's
 * click listener decides at click time whether to toggle selection or open a detail dialog.
 * Endpoint names and icons are looked up in the shared DeviceStore by endpoint id.
 */
package com.evleren.SmartHome.mainClas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.entity.BaseEntity2;
import app.device.store.DeviceStore;
import app.devicelist.Device;
import app.devicelist.DeviceStatus;
import com.evleren.SmartHome.release.R;

import java.util.ArrayList;

public class ControllerAdapter extends BaseAdapter {
    Context context;
    ArrayList<BaseEntity2> controllers;
    boolean selectMode = false;
    private LayoutInflater inflater;

    /**
     * The list is kept by reference, so changes made by the caller or by the click listener appear
     * after notifyDataSetChanged.
     */
    public ControllerAdapter(Context context, ArrayList<BaseEntity2> cls) {
        this.context = context;
        this.controllers = cls;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Nothing is redrawn here; the new mode appears on the next getView pass.
     */
    public void setSelectMode(boolean selectMode){
        this.selectMode = selectMode;
    }

    @Override
    public int getCount() {
        return controllers.size();
    }

    @Override
    public Object getItem(int position) {
        return controllers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh view is inflated and sized; a recycled view reuses the holder found in its
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_controller_gridview, null);
            holder.layout = (RelativeLayout)convertView.findViewById(R.id.control_layout);
            holder.icon = (ImageView)convertView.findViewById(R.id.control_img);
            holder.name = (TextView)convertView.findViewById(R.id.control_name);
            holder.endpointList = (LinearLayout)convertView.findViewById(R.id.endpoint_list);
            holder.selectState = (ImageView)convertView.findViewById(R.id.device_select_state);
            holder.naIcon = (ImageView)convertView.findViewById(R.id.device_na);

            // The tile size comes from dimension resources in pixels, truncated to int.
            int sizew = (int) context.getResources().getDimension(R.dimen.x600);
            int sizeh = (int) context.getResources().getDimension(R.dimen.x450);
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(sizew, sizeh);            //宽高
            convertView.setLayoutParams(param);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Every item must be a DeviceStatus, or this cast throws ClassCastException.
        DeviceStatus entity = (DeviceStatus) controllers.get(position);
        // The N/A marker is updated only when the store holds a sensor under this id. It is shown
        // when that sensor's type is NA_TYPE.
        if (DeviceStore.getInstance().sensorsByKey.containsKey(entity.getId())) {
            if (DeviceStore.getInstance().sensorsByKey.get(entity.getId()).getType() == DeviceStatus.NA_TYPE) {
                holder.naIcon.setVisibility(View.VISIBLE);
            } else {
                holder.naIcon.setVisibility(View.GONE);
            }
        }

        // The short address is shown as at least four lowercase hex digits, e.g. 26 gives 001a and
        // 43981 gives abcd.
        String shortAddr = String.format("%04x", entity.getShortAddress());
        holder.name.setText(shortAddr);
        // A recycled tile still holds the previous item's endpoint rows, so they are cleared
        // before rebuilding.
        holder.endpointList.removeAllViews();

        String[] eps =  entity.getEndpointIds();

        for (String epid : eps) {
            Device ep = DeviceStore.getInstance().profilesByKey.get(epid);
            View epEntryView = inflater.inflate(R.layout.enpoint_item_in_controller_listitem, null);
            ImageView epImg = (ImageView)epEntryView.findViewById(R.id.ep_imag);
            TextView epName = (TextView)epEntryView.findViewById(R.id.ep_name);
            // An endpoint missing from the store still gets a row, left with the layout's default
            // name and image.
            if (ep != null) {
                epName.setText(ep.getName());
                // Icons of type modeOff come from a built-in drawable looked up by the icon path;
                // all others use the icon's own bitmap. Either one is tinted orange.
                if (ep.getIcon().getType() == DeviceStore.modeOff ) {
                    epImg.setImageResource(DeviceStore.getInstance().iconResByType.get(ep.getIcon().getPath()));
                } else {
                    epImg.setImageBitmap(ep.getIcon().getBitmap());
                }

                epImg.setColorFilter(context.getResources().getColor(R.color.theme_orange));
            }

            holder.endpointList.addView(epEntryView);
        }

        // A new listener is made on each bind and captures this position and entity, so a recycled
        // view never acts on its old item.
        holder.layout.setOnClickListener(new ControllerClickListener(this, position, entity));

        holder.selectState.setVisibility(selectMode ? View.VISIBLE : View.GONE);

        // The marker image is set only in select mode, from the entity's selected flag.
        if (selectMode) {
            holder.selectState.setBackgroundResource(entity.isSelected() ? R.drawable.group_state_selected : R.drawable.group_state_unselected);
        }

        return convertView;
    }

    private class ViewHolder {
        RelativeLayout layout;
        ImageView icon, naIcon;
        TextView name;
        LinearLayout endpointList;
        private ImageView selectState;
    }
}
