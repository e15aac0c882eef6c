/*
 * Shows a "no data" toast when a group in BatteryStatusView's expandable list is tapped and there
 * is nothing to show. That happens when the whole testHistory list is empty or the tapped group's
 * own list is empty. It always returns false, so the list still handles expand and collapse
 * itself.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.evleren.SmartHome.release.R;

import java.util.List;

class EmptyGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final BatteryStatusView owner;
    final Context context;

    EmptyGroupClickListener(BatteryStatusView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // An empty history is checked first, so get(groupPosition) is never called on an empty
        // list.
        if (owner.testHistory.size() == 0) {
            Toast.makeText(context, context.getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
        } else {
            // Each element of testHistory is treated as a List of that group's entries; the cast
            // fails if an element is anything else.
            if (((List) owner.testHistory.get(groupPosition)).size() == 0) {
                Toast.makeText(context, context.getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            }
        }

        return false;
    }
}
