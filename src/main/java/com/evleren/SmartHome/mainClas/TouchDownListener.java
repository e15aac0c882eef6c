/*
 * Copies the grid's touch-down state into the owner's busy flag: true while pressed and false on
 * release.
 */
package com.evleren.SmartHome.mainClas;

class TouchDownListener implements CommonGridView.ItemTouchDownListener {
    final BaseListFragment owner;

    TouchDownListener(BaseListFragment outer) {
        owner = outer;
    }

    @Override
    public void onTouchDown(boolean isTouchDown) {
        if (isTouchDown) {
            owner.busy = true;
        } else {
            owner.busy = false;
        }
    }

}
