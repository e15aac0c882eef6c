/*
 * Touch-down handler that locks the X dial while the X plus-minus control is pressed.
 * XDialReleaseListener unlocks it again.
 */
package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.view.PlusMinusView;

class XDialTouchStartListener implements PlusMinusView.OnActionDownListener {
    final MotorControlView owner;

    XDialTouchStartListener(MotorControlView owner) {
        this.owner = owner;
    }

    @Override
    public void onActionDown() {
        owner.xDial.setTouchable(false);
    }
}
