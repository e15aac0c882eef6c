/*
 * Row click handler for ItemEditDialog: opens the icon editor with the entity's current icon and
 * this row's position, then highlights the row.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.view.View;
import android.widget.RelativeLayout;

class ToolClickListener implements View.OnClickListener {
    final RelativeLayout layout;
    final ItemEditDialog owner;
    final int position;

    ToolClickListener(ItemEditDialog itemEditDialog, int position, RelativeLayout rowView) {
        this.owner = itemEditDialog;
        this.position = position;
        this.layout = rowView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ItemEditDialog itemEditDialog = this.owner;
        // The row position goes where cases 9 and 18 of ViewSwitchClickListener pass the fixed
        // values 0 and 1.
        itemEditDialog.showIconEditor(itemEditDialog.deviceEntity.getIcon(), this.position);
        this.owner.highlightRow(this.layout);
    }
}
