/*
 * On touch-down on the dial, locks the plus-minus view. DialDragEndListener unlocks it when the
 * touch is released.
 */
package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.view.DialView;

class DialDragStartListener2 implements DialView.OnActionDownListener {
    final MotorControlView owner;
    DialDragStartListener2(MotorControlView owner) {
        this.owner = owner;
    }

    @Override
    public void onActionDown() {
        owner.yPm.setTouchable(false);
    }
}
