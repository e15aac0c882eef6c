/*
 * Touch-down handler that locks MotorControlView2's Y dial while the Y control is pressed.
 * YDialReleaseListener unlocks it again.
 */
package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.view.PlusMinusView;

class YDialTouchStartListener implements PlusMinusView.OnActionDownListener {
    final MotorControlView2 owner;

    YDialTouchStartListener(MotorControlView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onActionDown() {
        owner.yDial.setTouchable(false);
    }
}
