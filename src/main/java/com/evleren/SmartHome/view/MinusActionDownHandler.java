package com.evleren.SmartHome.view;

/**
 * A press on the minus button starts it from the view's current value and is passed on.
 */
class MinusActionDownHandler implements PlusOrMinusButton.OnActionDownListener {
    final PlusMinusView view;

    MinusActionDownHandler(PlusMinusView view) {
        this.view = view;
    }

    @Override
    public void onActionDown() {
        // The button counts on from the view's value, which typing or the plus button may have
        // changed since.
        view.minusButton.setRealValue(view.realValue);
        if (view.onActionDownListener != null) {
            view.onActionDownListener.onActionDown();
        }
    }
}
