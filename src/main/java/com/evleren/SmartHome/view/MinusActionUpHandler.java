package com.evleren.SmartHome.view;

/**
 * Passes on the release of the minus button.
 */
class MinusActionUpHandler implements PlusOrMinusButton.OnActionUpListener {
    final PlusMinusView view;

    MinusActionUpHandler(PlusMinusView view) {
        this.view = view;
    }

    @Override
    public void onActionUp() {
        // The outer listener is optional, so it is null-checked.
        if (view.onActionUpListener != null) {
            view.onActionUpListener.onActionUp();
        }
    }
}
