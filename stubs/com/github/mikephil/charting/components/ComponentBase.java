// Stand-in for MPAndroidChart's ComponentBase (com.github.mikephil.charting.components): what axes,
// description and legend share.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected float textSize = 10f;
    protected int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** In dp. */
    public void setTextSize(float size) {
        // Unclamped, unlike MPAndroidChart's 6 to 24.
        this.textSize = size;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }
}
