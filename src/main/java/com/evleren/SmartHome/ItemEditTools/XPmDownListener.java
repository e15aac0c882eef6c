package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.view.PlusMinusView;

/**
 * While the x plus-minus view is touched, the x dial takes no touches.
 */
class XPmDownListener implements PlusMinusView.OnActionDownListener {
    final MotorControlView2 owner;

    XPmDownListener(MotorControlView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onActionDown() {
        // Touch is turned off on the press only; this listener never turns it back on.
        owner.xDial.setTouchable(false);
    }
}
