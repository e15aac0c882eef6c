/*
 * Listener that, when the dial reports a touch going down, calls setTouchable(false) on the
 * owner's xPm.
 */
package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.view.DialView;

class DialHiddenTouchOwnerA implements DialView.OnActionDownListener
{
   DialHiddenTouchOwnerA(MotorControlView owner) {
      this.owner = owner;
   }

   @Override
   public void onActionDown()
   {
      owner.xPm.setTouchable(false);
   }

   final MotorControlView owner;
}
