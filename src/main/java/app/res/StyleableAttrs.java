package app.res;

import com.evleren.SmartHome.release.R;

/**
 * The attribute lists the custom views read by index (see res/values/attrs.xml).
 */
public class StyleableAttrs {
    /**
     * These are the generated arrays, so read them with the matching generated R.styleable index
     * constants.
     */
    public static final int[] DialView = R.styleable.DialView;
    public static final int[] DirectionControlPanel = R.styleable.DirectionControlPanel;
    public static final int[] PlusMinusView = R.styleable.PlusMinusView;
    public static final int[] PlusOrMinusButton = R.styleable.PlusOrMinusButton;
    public static final int[] TriangleView = R.styleable.TriangleView;
}
