/*
 * Ends the press that ZActionDownListener began. The value sent comes from zPm, not beamAngleView,
 * and goes through sendValue3 with argument 4 on MotorControlView2's entity.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.util.Log;

import app.command.WindowCoveringController;

import com.evleren.SmartHome.view.PlusMinusView;

/**
 * zPm 松开时恢复光束角控件触摸，并发送 zPm 的值
 */
class ZActionUpListener implements PlusMinusView.OnActionUpListener {
    final MotorControlView2 owner;

    ZActionUpListener(MotorControlView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onActionUp() {
        owner.beamAngleView.setTouchable(true);
        WindowCoveringController.getInstance().sendValue3(owner.baseEntity, 4, owner.zPm.getRealValue());
        // beamAngleView's angle is only logged, for comparison with the zPm value that was sent.
        Log.d("MotorControlView", "zPM value = " + owner.zPm.getRealValue() + ",zControl value = " + owner.beamAngleView.getRealAngle());
    }
}
