// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting.components); the app only
// turns it off, and this stand-in draws none.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
