package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.view.PlusMinusView;

/**
 * Makes the Y dial untouchable while the plus/minus control is being pressed.
 */
class YDialTouchStartListener implements PlusMinusView.OnActionDownListener {
    final YMotorControlView owner;

    YDialTouchStartListener(YMotorControlView owner) {
        this.owner = owner;
    }

    @Override
    public void onActionDown() {
        owner.yDial.setTouchable(false);
    }
}
