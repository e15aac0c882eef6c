/*
 * Converts between pixel positions in a view and positions relative to an image centred in that
 * view, and tests whether a point lies within image bounds.
 */
package com.evleren.SmartHome.floormap;

import android.graphics.RectF;
import android.util.Log;

public class CoordinateUtils {

    /**
     * Assumes the image is centred horizontally. With a view of 1000 and an image of 800, the left
     * blank is 100, so x 500 maps to (500 − 100) / 800 = 0.5. Points outside the image give values
     * below 0 or above 1.
     */
    public static float toRelativeX(float x, int viewWidth, int imageWidth) {
        float leftBlank = (viewWidth - imageWidth) / 2f;
        return (x - leftBlank) / imageWidth;
    }

    public static float toRelativeY(float y, int viewHeight, int imageHeight) {
        float upBlank = (viewHeight - imageHeight) / 2f;
        return (y - upBlank) / imageHeight;
    }

    /**
     * Inverse of toRelativeX: with the same sizes, 0.5 gives 100 + 800 × 0.5 = 500.
     */
    public static float toPixelX(float relativeX, int viewWidth, int imageWidth) {
        float leftBlank = (viewWidth - imageWidth) / 2f;
        return leftBlank + imageWidth * relativeX;
    }

    public static float toPixelY(float relativeY, int viewHeight, int imageHeight) {
        float upBlank = (viewHeight - imageHeight) / 2f;
        return upBlank + imageHeight * relativeY;
    }

    /**
     * Edges count as inside, and each call logs the point and the bounds at debug level.
     */
    public static boolean isInsideImage(float x, float y, RectF imageBounds) {
        Log.d("ButtonCoordsHelper", "x=" + x + ",y=" + y + ",img bounds: "
                + imageBounds.left + "," + imageBounds.top + "," + imageBounds.right + "," + imageBounds.bottom);
        return (x >= imageBounds.left && x <= imageBounds.right && y >= imageBounds.top && y <= imageBounds.bottom);
    }
}
