/*
 * On every radio change, asks the owner to show the dialog for whichever of open, close or
 * daylight is checked, passing the owner's entity. The three checks are separate, so with one
 * button checked exactly one dialog opens. A change that leaves none checked opens none.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.widget.RadioGroup;

class ModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final SensorConfigView owner;
    private final Context context;

    ModeChangeListener(SensorConfigView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (this.owner.openRadio.isChecked()) {
            this.owner.showOpenDialog(context, this.owner.entity);
        }
        if (this.owner.closeRadio.isChecked()) {
            this.owner.showCloseDialog(context, this.owner.entity);
        }
        if (this.owner.daylightRadio.isChecked()) {
            this.owner.showConfirmDialog(context, this.owner.entity);
        }
    }
}
