/*
 * Pairs with ZActionUpListener, which restores touch on release, so beamAngleView cannot be
 * dragged while zPm is pressed.
 */
package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.view.PlusMinusView;

//z 方向按下时禁止光束角控件触摸
class ZActionDownListener implements PlusMinusView.OnActionDownListener {

    final MotorControlView2 owner;

    ZActionDownListener(MotorControlView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onActionDown() {
        owner.beamAngleView.setTouchable(false);
    }

}
