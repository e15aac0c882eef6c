/*
 * Relays grid taps in an ItemSelectDialog to the dialog's selectCallback, passing the dialog's
 * isAdd flag; long clicks and item selections do nothing.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.view.View;

import app.entity.BaseEntity2;

import com.evleren.SmartHome.mainClas.CommonGridView;

class EntityClickListener implements CommonGridView.GridItemListener
{
    EntityClickListener(ItemSelectDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, BaseEntity2 entity) {

        // Taps are forwarded only when selectType is 2 and a callback is set; otherwise they are
        // dropped.
        if (this.dialog.selectType == 2 && this.dialog.selectCallback != null) {
            this.dialog.selectCallback.onSelectionChanged(this.dialog.isAdd, entity);
        }
    }

    @Override
    public void onItemLongClick(View v, BaseEntity2 entity) {

    }

    @Override
    public void onItemSelected(int position, BaseEntity2 entity) {

    }

    final ItemSelectDialog dialog;
}
