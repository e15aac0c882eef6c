/*
 * Keeps a SelectableItem's checked flag in step with its compound button, by writing the new state
 * into the item each time the button changes.
 */
package com.evleren.SmartHome.floormap;

import android.widget.CompoundButton;

import app.gateway.settings.SelectableItem;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
   CheckedChangeListener(SelectableItemAdapter selectableItemAdapter, SelectableItem target) {
      outer = selectableItemAdapter;
      this.target = target;
   }

   public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
      target.checked = isChecked;
   }

   final SelectableItemAdapter outer;
   final SelectableItem target;
}
