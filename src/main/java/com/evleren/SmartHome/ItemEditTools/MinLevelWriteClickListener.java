/*
 * Writes the minimum load level typed into LoadCheckView's field. It converts the number from a
 * percentage to a 0–254 scale and sends it with the device id.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.command.WriteAttributeManager;
import app.devicelist.Device;
import app.entity.BaseEntity2;

class MinLevelWriteClickListener implements View.OnClickListener {
    final LoadCheckView owner;
    final Context context;
    final BaseEntity2 entity;
    MinLevelWriteClickListener(LoadCheckView owner, Context context, BaseEntity2 entity) {
        this.owner = owner;
        this.context = context;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        // An empty field shows a toast instead of sending anything. Text that is not an integer
        // makes parseInt throw NumberFormatException.
        if((owner.minLevelSelector.getText() != null) && (!owner.minLevelSelector.getText().toString().equals(""))) {
            int minLevel = Integer.parseInt(owner.minLevelSelector.getText().toString());
            // Integer math truncates. For example, 50 gives 50*254/100 = 127, 100 gives 254, and 1
            // gives 2. The 1–100 range in the toast is not checked here.
            WriteAttributeManager.getInstance()
                    .setLoadDetectMinLevel(
                            ((Device)entity).getId(),
                            minLevel*254/100);
        } else {
            Toast.makeText(context, "Please enter an integer in the range 1-100.", Toast.LENGTH_SHORT).show();
        }
    }
}
