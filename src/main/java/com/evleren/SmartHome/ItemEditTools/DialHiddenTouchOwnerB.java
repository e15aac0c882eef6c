/*
 * Listener that, when the dial reports a touch going down, calls setTouchable(false) on the
 * owner's yPm.
 */
package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.view.DialView;

class DialHiddenTouchOwnerB implements DialView.OnActionDownListener
{
   DialHiddenTouchOwnerB(MotorControlView2 owner) {
      this.owner = owner;
   }

   @Override
   public void onActionDown()
   {
      owner.yPm.setTouchable(false);
   }

   final MotorControlView2 owner;
}
