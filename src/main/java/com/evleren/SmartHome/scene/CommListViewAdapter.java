/*
 * Adapts a list of ItemInCommList to a list view, with one padded TextView per item showing its
 * text. Count, item and id are read straight from the list, and subclasses use the protected
 * context and list directly.
 */
package com.evleren.SmartHome.scene;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A list of text rows, one for each item, as the menus and the scene editor's lists show them.
 */
public class CommListViewAdapter extends BaseAdapter {
    protected Context context;
    protected ArrayList<? extends ItemInCommList> items;

    public CommListViewAdapter(Context context, ArrayList<? extends ItemInCommList> items) {
        this.context = context;
        // The list is kept by reference, so the rows follow later changes made to it by its owner.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the item's own id, not its position, so two items with the same id give
        // the same row id.
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; when convertView is null or
        // another kind of view, a new TextView is created.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // The padding is in pixels, so it looks smaller on denser screens.
        text.setPadding(16, 16, 16, 16);
        text.setText(items.get(position).text);
        return text;
    }

    /**
     * One row: its text, its id and whether it is marked.
     */
    public static class ItemInCommList {
        public String text;
        public int id;
        public boolean checked;

        public ItemInCommList(String text, int id, boolean checked) {
            this.text = text;
            this.id = id;
            this.checked = checked;
        }

        @Override
        public String toString() {
            // Returning the text means anything that shows an item through toString displays the
            // same text as its row.
            return text;
        }
    }
}
