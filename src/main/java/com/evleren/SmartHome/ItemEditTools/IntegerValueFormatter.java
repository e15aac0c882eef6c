/*
 * Labels each chart point with its value cut to an int, so 812.9 shows as "812". The owner and the
 * other parameters are not used.
 */
package com.evleren.SmartHome.ItemEditTools;

class IntegerValueFormatter implements com.github.mikephil.charting.formatter.IValueFormatter {
    final ClosedLoopCalibrationView owner;

    IntegerValueFormatter(ClosedLoopCalibrationView owner) {
        this.owner = owner;
    }

    @Override
    public String getFormattedValue(float value, com.github.mikephil.charting.data.Entry entry, int dataSetIndex, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) {
        return "" + (int) value;
    }
}
