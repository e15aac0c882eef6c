package com.evleren.SmartHome.view;

/**
 * A press on the plus button starts it from the view's current value and is passed on.
 */
class PlusActionDownHandler implements PlusOrMinusButton.OnActionDownListener {
    final PlusMinusView view;

    PlusActionDownHandler(PlusMinusView view) {
        this.view = view;
    }

    @Override
    public void onActionDown() {
        // The button counts on from the view's value, which typing or the minus button may have
        // changed since.
        view.plusButton.setRealValue(view.realValue);
        if (view.onActionDownListener != null) {
            view.onActionDownListener.onActionDown();
        }
    }
}
