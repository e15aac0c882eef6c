// Stand-in for the calendar view library's event-list adapter base (com.ll.calendarview); its real
// names are not known, so it keeps the names the app uses: a(item, view, parent, layoutId) makes a
// row, a(list) replaces the items.
package com.ll.calendarview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class q<T> extends BaseAdapter {
    private List<T> items;
    private final int layoutId;

    public q(Context context, List<T> items, int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
    }

    public abstract View a(T item, View convertView, ViewGroup parent, int layoutId);

    public void a(List<T> newItems) {
        items = newItems;
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return a(items.get(position), convertView, parent, layoutId);
    }
}
