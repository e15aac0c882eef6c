/*
 * Feeds a grid of discovered gateways, one cell per list entry, showing a fixed gateway icon and
 * the gateway's name. Each inflated cell keeps its child views in a ViewHolder stored in the
 * view's tag, so recycled cells skip the lookups.
 */
package com.evleren.SmartHome.mainClas;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evleren.SmartHome.localLan.DeviceInfo;
import com.evleren.SmartHome.release.R;

import java.util.ArrayList;
import java.util.List;

public class GatewayAdapter extends BaseAdapter {
    private Context context;
    private List<DeviceInfo> items = new ArrayList<DeviceInfo>();

    public GatewayAdapter(Context context, List<DeviceInfo> items) {
        this.context = context;
        // Keeps the caller's list, so a search that refills it shows on notifyDataSetChanged.
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    /**
     * Positions double as ids, so an id is only stable until the list changes.
     */
    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no recycled cell is available. Otherwise the holder saved in the
        // recycled cell's tag is reused, which avoids repeating findViewById.
        if (view == null) {
            //获取view中的各个控件
            view = LayoutInflater.from(context).inflate(R.layout.adapter_child_item, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) view.findViewById(R.id.device_img);
            viewHolder.label = (TextView) view.findViewById(R.id.device_text);
            view.setTag(viewHolder);//保存起来
        } else {
            viewHolder = (ViewHolder) view.getTag();//直接取出
        }

        DeviceInfo gateway = items.get(i);
        Log.v("gateway gridview", "gateway gridvie " + i + " " + gateway.getIp() + " " + gateway.getName());

        // Every gateway gets the same drawable, and no per-item state changes the icon here.
        viewHolder.icon.setImageResource(R.drawable.gateway_false);

        viewHolder.label.setText(gateway.getName());

        return view;
    }

    private class ViewHolder {
        ImageView icon;
        TextView label;

    }

    /**
     * The same lookup as getItem but typed. It throws IndexOutOfBoundsException for a position
     * outside 0 to getCount()-1.
     */
    public DeviceInfo getGatewayItem(int position) {
        return items.get(position);
    }
}
