/*
 * Supplies string spinner items. The layout given to the superclass draws the closed view, and a
 * separate drop-down layout draws each row, showing the item at that position in
 * spinner_item_label.
 */
package com.evleren.SmartHome.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evleren.SmartHome.release.R;

public class DropDownAdapter extends ArrayAdapter<String> {
    public String[] items;
    private int layoutResId = 0;
    public DropDownAdapter(Context context, int layout, int dropDownResId, String []mItems) {
        super(context,layout,mItems);
        items = mItems;
        layoutResId = dropDownResId;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row, with no reuse of convertView.
        View view = View.inflate(getContext(),layoutResId,null);
        TextView tv = (TextView)view.findViewById(R.id.spinner_item_label);
        tv.setText(items[position]);
        return view;
    }
}
