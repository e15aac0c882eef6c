/*
 * Each row is built as a horizontal LinearLayout that holds the superclass's text row and a remove
 * button. Pressing the button passes that row's item to the RemoveListener given at construction.
 * The adapter never changes its own list, so the listener's owner has to update it.
 */
package com.evleren.SmartHome.automation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.scene.CommListViewAdapter;

import java.util.ArrayList;

/**
 * The rule actions of a scene being edited, each row with a button that removes it.
 */
public class RuleActionEditAdapter extends CommListViewAdapter {
    private final RemoveListener removeListener;

    public RuleActionEditAdapter(Context context, ArrayList<? extends ItemInCommList> items, RemoveListener removeListener) {
        super(context, items);
        this.removeListener = removeListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so that the click listener keeps the item of this position when the row is built.
        final ItemInCommList item = items.get(position);
        LinearLayout row = new LinearLayout(context);
        // Passing null makes the superclass always create a new TextView, since the rows here are
        // LinearLayouts and cannot be reused as text rows.
        TextView text = (TextView) super.getView(position, null, row);
        // Width 0 with weight 1 lets the text take whatever width the button leaves.
        row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button remove = new Button(context);
        remove.setText(R.string.remove);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeListener.onRemove(item);
            }
        });
        row.addView(remove);
        return row;
    }

    public interface RemoveListener {
        void onRemove(ItemInCommList item);
    }
}
