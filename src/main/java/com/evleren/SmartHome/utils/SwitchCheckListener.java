/*
 * Saves a toggle's checked state under PreferenceStore.isShowDiscardDeviceKey, using the owning
 * SortMenuAdapter's context, then posts empty message 37 to MainActivity's handler on each change.
 */
package com.evleren.SmartHome.utils;

import android.widget.CompoundButton;

import com.evleren.SmartHome.mainClas.MainActivity;

class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    SwitchCheckListener ( SortMenuAdapter ex){
        owner = ex;
    }
    final SortMenuAdapter owner;

    @Override
    public void onCheckedChanged ( CompoundButton buttonView, boolean isChecked){
        PreferenceStore.getInstance().putBoolean(owner.context, PreferenceStore.isShowDiscardDeviceKey, isChecked);
        MainActivity.handler.sendEmptyMessage(37);
    }
}
