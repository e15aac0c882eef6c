/*
 * Lists FloormapItem entries as rows showing a fixed archive icon, the item's name, and a selected
 * or unselected marker taken from isSelected. Rows are recycled through a holder kept in each
 * view's tag.
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evleren.SmartHome.release.R;

import java.util.List;

public class PackageListAdapter extends ArrayAdapter<FloormapItem> {

    private Context context;
    private List<FloormapItem> items;
    /**
     * Overwritten on every getView, so it only refers to the holder of the row bound last.
     */
    private PackageViewHolder holder;
    public PackageListAdapter(Context context, List<FloormapItem> floormapList) {
        super(context, R.layout.adapter_update_package_item, floormapList);
        this.context = context;
        this.items = floormapList;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        FloormapItem fp = items.get(position);
        // A null item is only logged here.
        if(fp == null){
            Log.d("FloormapListAdapter","fp为null");
        }
        View view;
        // Child views are looked up once per inflated row and then reused from the tag.
        if (contentView == null) {
            holder = new PackageViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_update_package_item, null);
            holder.fileIcon = (ImageView)view.findViewById(R.id.file_imag);
            holder.fileName = (TextView)view.findViewById(R.id.file_name);
            holder.selectState = (ImageView)view.findViewById(R.id.select_state);
            view.setTag(holder);
        } else {
            view = contentView;
            holder = (PackageViewHolder) view.getTag();
        }
        // Every row shows the same archive icon regardless of the item.
        holder.fileIcon.setImageResource(R.drawable.rar);
        holder.fileName.setText(fp.getName());

        // The marker is read on each bind, so after toggling selection the caller must notify the
        // adapter for it to redraw.
        if(fp.isSelected()){
            holder.selectState.setImageResource(R.drawable.group_state_selected);
        }else{
            holder.selectState.setImageResource(R.drawable.group_state_unselected);
        }

        return view;
    }

    private class PackageViewHolder {
        ImageView fileIcon;
        TextView fileName;
        ImageView selectState;
    }
}
