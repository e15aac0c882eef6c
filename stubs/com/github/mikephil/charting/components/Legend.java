// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components); the app only turns
// it off, and this stand-in draws none.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
