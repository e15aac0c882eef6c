package com.evleren.SmartHome.utils;

/**
 * A circle that tells whether a touch point falls inside it.
 */
public class CircleHitArea {
    private final float centerX;
    private final float centerY;
    private final float radius;

    public CircleHitArea(float centerX, float centerY, float radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }

    public boolean contains(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        // Squared distances avoid a square root, and the edge counts as inside: with radius 5, a
        // point 3 across and 4 down is inside.
        return dx * dx + dy * dy <= radius * radius;
    }
}
