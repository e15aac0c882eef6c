/*
 * When a touch starts on the plus-minus view, the dial is made untouchable so both controls can't
 * be dragged at once. MotorDragEndListener makes it touchable again.
 */
package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.view.PlusMinusView;

class DialDragStartListener implements PlusMinusView.OnActionDownListener {
    final MotorControlView owner;
    DialDragStartListener(MotorControlView owner) {
        this.owner = owner;
    }

    @Override
    public void onActionDown() {
        owner.yDial.setTouchable(false);
    }
}
