package com.evleren.SmartHome.ItemEditTools;

/**
 * Prints chart point values as whole numbers; the cast truncates, so 12.9 shows as 12.
 */
class IntegerValueFormatter implements c.a.a.a.d.f {
    final ClosedLoopCalibrationView owner;

    IntegerValueFormatter(ClosedLoopCalibrationView owner) {
        this.owner = owner;
    }

    @Override
    public String a(float value, c.a.a.a.c.o entry, int dataSetIndex, c.a.a.a.i.k viewPortHandler) {
        return "" + (int) value;
    }
}
