/*
 * Opens a numeric input dialog, filled in with the view's value, when the value text is tapped.
 * The dialog stays open until the input passes both checks; then the view takes the value and the
 * confirm listener hears it.
 */
package com.evleren.SmartHome.view;

import android.text.InputType;
import android.view.View;

import app.dialog.ConfirmDialog;

/**
 * A tap on the value lets the user type it: a number within the view's range becomes its value
 * and is confirmed to the listener.
 */
class ValueTextClickHandler implements View.OnClickListener {
    final PlusMinusView view;

    ValueTextClickHandler(PlusMinusView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Signed number input lets a negative minimum be typed; the hint shows the range, e.g. min
        // -5 and max 30 give "-5 ~ 30".
        final ConfirmDialog dialog = new ConfirmDialog(view.context,
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED, view.tag,
                view.minValue + " ~ " + view.maxValue, String.valueOf(view.realValue), true);
        dialog.setInputListener(new ConfirmDialog.InputDialogListener() {
            @Override
            public void onConfirm() {
                int value;
                try {
                    value = Integer.parseInt(dialog.getInputText().trim());
                } catch (NumberFormatException e) {
                    // Empty text, text that is not a whole number, or a number outside int range
                    // ends here and leaves the dialog open.
                    return;
                }
                // Both bounds are inclusive: with -5 ~ 30, 30 is taken and 31 is ignored.
                if (value < view.minValue || value > view.maxValue) {
                    return;
                }
                dialog.dismiss();
                view.setRealValue(value);
                if (view.onValueConfirmListener != null) {
                    view.onValueConfirmListener.onValueConfirmed(value);
                }
            }
        });
        dialog.show();
    }
}
