/*
 * Callback that delivers three float values together, named x, y and z.
 */
package com.evleren.SmartHome.view;

public interface OnTripleFloatListener {
    public void onValues(float x, float y, float z);
}
