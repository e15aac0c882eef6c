package com.evleren.SmartHome.view;

/**
 * Each step of the minus button becomes the view's value and is passed on.
 */
class MinusValueChangeHandler implements PlusOrMinusButton.OnValueChangeListener {
    final PlusMinusView view;

    MinusValueChangeHandler(PlusMinusView view) {
        this.view = view;
    }

    @Override
    public void onValueChanged(int value) {
        // The view's value is set before the listener hears, so a listener reading the view sees
        // the new value.
        view.setRealValue(value);
        if (view.onValueChangeListener != null) {
            view.onValueChangeListener.onValueChanged(value);
        }
    }
}
