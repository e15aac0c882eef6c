/*
 * Compound widget that inflates the layout named by a styled attribute and looks up three optional
 * children by id: a plus button, a minus button and a value text. The plus button gets maxValue as
 * its boundary and the minus button gets minValue. Each button's down, value-change and up events
 * go to handler objects built with this view. The value text shows realValue followed by the unit.
 * Outside callbacks are kept in package-private fields here.
 */
package com.evleren.SmartHome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.StyleableAttrs;

import com.evleren.SmartHome.release.R;

/**
 * 带有加减按钮的视图，包含值显示和加减按钮
 */
public class PlusMinusView extends RelativeLayout {

    /**
     * setTag(String) is an overload, so String arguments set this field and leave View's own tag
     * untouched.
     */
    String tag = "";

    private int layoutResId; // 布局ID
    PlusOrMinusButton plusButton, minusButton;
    private TextView valueText;
    private View contentView;
    private String unit; // 单位

    int minValue; // 最小值
    int maxValue; // 最大值
    int realValue; // 当前实际值

    Context context;

    public PlusMinusView(Context context) {
        this(context, null);
    }

    public PlusMinusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
                StyleableAttrs.PlusMinusView);

        // Indices follow the StyleableAttrs.PlusMinusView array: 0 is the layout, 1 the maximum, 2
        // the minimum and 3 the unit. Defaults are no layout, a range of 0 to 100, and an empty
        // unit.
        layoutResId = styledAttrs.getResourceId(0, -1);
        minValue = styledAttrs.getInt(2, 0);
        maxValue = styledAttrs.getInt(1, 100);
        unit = styledAttrs.getString(3);

        if (unit == null) {
            unit = "";
        }

        styledAttrs.recycle();

        initViews();
    }

    private void initViews() {
        // Without a layout attribute nothing is inflated, so the buttons and the text stay null.
        if (layoutResId == -1) {
            return;
        }

        // Inflating with a null parent means the root layout_* attributes of the inflated layout
        // are not applied; addView gives it default layout parameters.
        contentView = LayoutInflater.from(context).inflate(layoutResId, null);
        addView(contentView);

        if (contentView.findViewById(R.id.plus_button) != null) {
            plusButton = contentView.findViewById(R.id.plus_button);
            // Boundaries are copied only here, so later calls to setMinValue or setMaxValue do not
            // reach the buttons.
            plusButton.setBoundaryValue(maxValue);
            plusButton.setOnActionDownListener(new PlusActionDownHandler(this));
            plusButton.setOnValueChangeListener(new PlusValueChangeHandler(this));
            plusButton.setOnActionUpListener(new PlusActionUpHandler(this));
        }

        if (contentView.findViewById(R.id.minus_button) != null) {
            minusButton = contentView.findViewById(R.id.minus_button);
            minusButton.setBoundaryValue(minValue);
            minusButton.setOnActionDownListener(new MinusActionDownHandler(this));
            minusButton.setOnValueChangeListener(new MinusValueChangeHandler(this));
            minusButton.setOnActionUpListener(new MinusActionUpHandler(this));
        }

        if (contentView.findViewById(R.id.value_text) != null) {
            valueText = contentView.findViewById(R.id.value_text);
            valueText.setOnClickListener(new ValueTextClickHandler(this));
        }

        // The display starts at the minimum; for example, a minimum of 16 with unit "°C" shows
        // "16°C".
        this.setRealValue(minValue);

    }

    private void updateValueText() {
        if (valueText != null) {
            valueText.setText(String.valueOf(realValue) + unit);
        }
    }

    /**
     * 设置tag
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 设置最小值
     *
     * @param minValue 最小值
     */
    public void setMinValue(int minValue) {
        // Changes only the stored value and does not clamp realValue.
        this.minValue = minValue;
    }

    /**
     * 设置最大值
     *
     * @param maxValue 最大值
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * 设置实际值
     *
     * @param realValue 实际值
     */
    public void setRealValue(int realValue) {
        // No range check is made; any int is stored and shown.
        this.realValue = realValue;
        updateValueText();
    }

    /**
     * 设置按钮是否可触摸
     *
     * @param touchable 是否可触摸
     */
    public void setTouchable(boolean touchable) {
        // Needs both buttons to have been found in the inflated layout, because neither is checked
        // for null.
        this.plusButton.setTouchable(touchable);
        this.minusButton.setTouchable(touchable);
    }

    /**
     * 获取实际值
     *
     * @return 实际值
     */
    public int getRealValue() {
        return realValue;
    }

    /**
     * 获取最小值
     *
     * @return 最小值
     */
    public int getMinValue() {
        return minValue;
    }

    /**
     * 获取最大值
     *
     * @return 最大值
     */
    public int getMaxValue() {
        return maxValue;
    }

    public interface OnActionDownListener {
        public void onActionDown();
    }

    public interface OnActionUpListener {
        public void onActionUp();
    }

    public interface OnValueChangeListener {
        public void onValueChanged(int value);
    }

    public interface OnValueConfirmListener {
        public void onValueConfirmed(int value);
    }

    /**
     * These fields are package-private, so other classes in the package can reach them; none of
     * them is called in this file.
     */
    OnActionDownListener onActionDownListener;
    OnActionUpListener onActionUpListener;
    OnValueChangeListener onValueChangeListener;
    OnValueConfirmListener onValueConfirmListener;

    public void setOnActionDownListener(OnActionDownListener onActionDownListener) {
        this.onActionDownListener = onActionDownListener;
    }

    public void setOnActionUpListener(OnActionUpListener onActionUpListener) {
        this.onActionUpListener = onActionUpListener;
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    public void setOnValueConfirmListener(OnValueConfirmListener onValueConfirmListener) {
        this.onValueConfirmListener = onValueConfirmListener;
    }

}
