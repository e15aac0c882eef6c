/*
 * Shows a drop-down list of three filter choices and keeps the pick as a filter mode from 1 to 3.
 * A click marks one row as checked, stores the mode, refreshes the list, notifies the selection
 * listener and closes the popup, so the listener can read the new value through getFilterMode.
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;
import java.util.List;

public class ViewByPopup {
    SelectionListener selectionListener;
    private List<ViewByItem> items = new ArrayList<>();
    /**
     * Starts at 1, matching the first item being checked at construction; list position p maps to
     * mode p + 1.
     */
    int mode = 1;

    private Context context;
    private PopupWindow popupWindow;
    ViewByAdapter adapter;

    public ViewByPopup(Context con) {
        context = con;
        final ListView viewByListView = new ListView(context);
        viewByListView.setDivider(null);

        items.add(new ViewByItem(
                context.getResources().getString(R.string.all), true));
        items.add(new ViewByItem(
                context.getResources().getString(R.string.added_only), false));
        items.add(new ViewByItem(
                context.getResources().getString(R.string.no_added_only), false));

        adapter = new ViewByAdapter(context, items);
        viewByListView.setAdapter(adapter);

        viewByListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checked flags change before notifyDataSetChanged, so the redrawn rows show the
                // new choice.
                selectItem(position);
                switch (position) {
                    case 0:
                        mode = 1;
                        break;
                    case 1:
                        mode = 2;
                        break;
                    case 2:
                        mode = 3;
                        break;
                }
                adapter.notifyDataSetChanged();
                // The listener runs after mode is updated, so getFilterMode already returns the
                // new value. With no listener set, only the popup changes.
                if(selectionListener != null)
                    selectionListener.onSelectionChanged();
                dismiss();
            }
        });

        // Width and height come from dimension resources, cast from float pixels to int.
        popupWindow = new PopupWindow(viewByListView,
                (int)context.getResources().getDimension(R.dimen.x340),
                (int)context.getResources().getDimension(R.dimen.x250));

        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pull_down));
        // With a background drawable set, setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setOutsideTouchable(true);
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }

    /**
     * Exactly one item ends up checked when pos is between 0 and the item count minus one.
     */
    private void selectItem(int pos) {
        for(int i = 0; i < items.size(); ++i) {
            if(pos == i)
                items.get(i).setChecked(true);
            else
                items.get(i).setChecked(false);
        }
    }

    public int getFilterMode() {
        return  mode;
    }

    public boolean isShowing() {
        if(popupWindow.isShowing())
            return true;
        return false;
    }

    public void show(View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }
}
