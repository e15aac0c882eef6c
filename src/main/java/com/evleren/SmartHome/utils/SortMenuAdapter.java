/*
 * ListView adapter for a sort menu built from SortItem rows. Each row shows the item's name and
 * either an icon or a checkbox, depending on isCheckBoxItem. The checkbox state is read from the
 * isShowDiscardDevice preference every time the row is bound. Rows are recycled through a
 * ViewHolder kept in the view's tag, and setEntities swaps the backing list and refreshes the
 * menu.
 */
package com.evleren.SmartHome.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.entity.SortItem;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;

public class SortMenuAdapter extends BaseAdapter {
    Context context;
    private ArrayList<SortItem> entities;
    private LayoutInflater inflater;

    public SortMenuAdapter(Context context, ArrayList<SortItem> entities) {
        super();
        this.entities = entities;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so the ListView rebinds every
     * row.
     */
    public void setEntities(ArrayList<SortItem> entities) {
        this.entities = entities;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SortItem entity = entities.get(position);
        ViewHolder holder = null;
        // Inflates and looks up the child views only for a new row; a recycled row gets its cached
        // views from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_sort_menu, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.sort_img);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.label = (TextView) convertView.findViewById(R.id.sort_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the visibility of both the icon and the checkbox, because a recycled
        // view may still show the state of the other row kind.
        if (entity.isCheckBoxItem()) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
            // setChecked runs before this bind's listener is attached, so any listener left from
            // an earlier bind of this recycled view receives that change.
            holder.checkBox.setChecked(PreferenceStore.getInstance().getBoolean(context, PreferenceStore.isShowDiscardDeviceKey, false));
            holder.checkBox.setOnCheckedChangeListener(new SwitchCheckListener(this));
            holder.label.setText(entity.getName());
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            // The icon is set as a background resource from getIconRes, not as the image source.
            holder.icon.setBackgroundResource(entity.getIconRes());
            holder.label.setText(entity.getName());
        }
        return convertView;
    }

    /**
     * Caches the three child views of one row so findViewById runs once per inflated view.
     */
    private class ViewHolder {
        private ImageView icon;
        private TextView label;
        private CheckBox checkBox;
    }
}
