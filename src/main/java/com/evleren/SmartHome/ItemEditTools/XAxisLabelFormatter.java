/*
 * Labels the calibration chart's x axis only at sampled levels. A value up to 255 whose int part
 * is divisible by 3 prints as that int, so 6 gives "6". Any other value prints empty.
 */
package com.evleren.SmartHome.ItemEditTools;

class XAxisLabelFormatter implements com.github.mikephil.charting.formatter.IAxisValueFormatter {
    private final ClosedLoopCalibrationView owner;

    XAxisLabelFormatter(ClosedLoopCalibrationView owner) {
        this.owner = owner;
    }

    @Override
    public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
        if ((value <= 255) && (((int) value % 3) == 0)) {
            return "" + (int) value;
        } else {
            return "";
        }
    }
}
