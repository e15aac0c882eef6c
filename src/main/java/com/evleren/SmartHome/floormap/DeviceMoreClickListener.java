/*
 * Builds the details popup for the clicked row's entity and shows it next to the arrow, or
 * dismisses it if it is already showing.
 */
package com.evleren.SmartHome.floormap;

import android.util.Log;
import android.view.View;

import app.entity.BaseEntity2;
import com.evleren.SmartHome.release.R;

class DeviceMoreClickListener implements View.OnClickListener {

    final DeviceAdapter adapter;
    final BaseEntity2 entity;

    DeviceMoreClickListener(DeviceAdapter adapter, BaseEntity2 entity){
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        adapter.showPopup(entity);
        if(adapter.popupWindow != null) {
            if(adapter.popupWindow.isShowing()) {
                adapter.popupWindow.dismiss();
            }else{
                // The popup is shifted x180 to the right, and up by the arrow's height, so its top
                // lines up with the arrow's top instead of sitting below it.
                adapter.popupWindow.showAsDropDown(view,(int)adapter.context.getResources().getDimension(R.dimen.x180),-view.getHeight());
            }
        }
        Log.d("DGListAdapter", "current item is " + entity.getName());
    }
}
