/*
 * Pressing the horizontal dial makes the horizontal plus-minus control untouchable;
 * XDialUpListener makes it touchable again.
 */
package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.view.DialView;

class XDialDownListener implements DialView.OnActionDownListener {
    final MotorControlView2 owner;

    XDialDownListener(MotorControlView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onActionDown() {
        owner.xPm.setTouchable(false);
    }
}
