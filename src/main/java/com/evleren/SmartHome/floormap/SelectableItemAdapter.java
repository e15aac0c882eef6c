/*
 * Shows a list of labelled check boxes, one per SelectableItem, reusing row views through a view
 * holder. getSelectedItems reports which items have their checked flag set.
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evleren.SmartHome.release.R;
import app.gateway.settings.SelectableItem;

import java.util.ArrayList;
import java.util.List;

public class SelectableItemAdapter extends ArrayAdapter<SelectableItem> {

    private Context context;
    /**
     * This is the same list passed to ArrayAdapter, so the positions in getView index both.
     */
    private List<SelectableItem> items;


    public SelectableItemAdapter(Context context, List<SelectableItem> objects) {
        super(context, R.layout.week_month_gridview_item2, objects);
        this.context = context;
        this.items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectableItem item = items.get(position);
        ViewHolder viewHolder;
        View view;

        // New rows are inflated and store a holder in their tag; recycled rows reuse the stored
        // holder, so the findViewById lookups happen once per row view.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.week_month_gridview_item2, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.text = (TextView) view.findViewById(R.id.text);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            view.setTag(viewHolder);
        }
        else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.text.setText(item.label);
        // The old listener is removed before setChecked, because a recycled row still carries the
        // listener for its previous item and would otherwise fire it for the wrong item.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(item.checked);
        // A fresh listener is bound to this row's item only after the state is set.
        viewHolder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, item));

        return view;
    }

    // Return a list with only checked ones
    public List<SelectableItem> getSelectedItems() {
        // Walks items in order, so the result keeps list order; it is empty when nothing is
        // checked.
        List<SelectableItem> selectedItems = new ArrayList<>();
        for(SelectableItem item : items) {
            if(item.checked)
                selectedItems.add(item);
        }
        return selectedItems;
    }

    private class ViewHolder {
        private TextView text;
        private CheckBox checkBox;
    }
}
