/*
 * Builds a motor-control panel from one layout with two axes, each a DialView paired with a
 * PlusMinusView. Separate listener classes keep each pair in step and send values to the device.
 * The horizontal dial shows fixed angle marks, and the vertical dial spans positions 0 to 60,
 * labelled 30 down to -30. When the entity is a Device, the panel shows its stored y angle, asks
 * EndpointManager to read its attributes, and registers endpoint and scene listeners under the key
 * MotorControlView.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.command.EndpointManager;
import app.core.common.command.SceneEntityManager;
import app.entity.BaseEntity2;
import app.devicelist.Device;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.view.DialView;
import com.evleren.SmartHome.view.PlusMinusView;

/**
 * 机械控制 view
 */
public class MotorControlView {

    /**
     * The entity this panel controls; listener classes such as XDialActionUpListener read it when
     * sending values.
     */
    BaseEntity2 baseEntity;

    private Context context;
    private View rootView;

    DialView xDial; //横向
    PlusMinusView xPm;
    private int[] xValues;//横向
    DialView yDial;//纵向的值
    PlusMinusView yPm;
    private int[] yValues;

    public MotorControlView(Context context, BaseEntity2 baseEntity) {
        this.context = context;
        this.baseEntity = baseEntity;

        // Inflated with a null parent, so the caller must attach getView() to its own container.
        rootView = LayoutInflater.from(context).inflate(R.layout.robotic_down_light_motor_control_view, null);
        xDial = rootView.findViewById(R.id.x_dial);
        //横向图标
        xPm = rootView.findViewById(R.id.x_pm_view);
        xPm.setTag(context.getResources().getString(R.string.horizontal_direction));
        xValues = new int[]{0, 45, 90, 135, 180, 225, 270, 315, 355};//这里禁止 360
        // The labels are the marks themselves, so 45 shows as "45". The two arrays stay
        // index-aligned for setCustomScale.
        String[] xTexts = new String[xValues.length];
        for (int i = 0; i < xValues.length; i++) {
            xTexts[i] = xValues[i] + "";
        }
        //设置 xDial 的角度标线值
        xDial.setCustomScale(xValues, xTexts);

        //垂直图标
        yDial = rootView.findViewById(R.id.y_dial);
        yPm = rootView.findViewById(R.id.y_pm_view);
        yPm.setTag(context.getResources().getString(R.string.vertical_direction));
        yValues = new int[]{0, 15, 30, 45, 60};
        // Labels run opposite to the values: value 0 shows "30" and value 60 shows "-30", so label
        // = 30 - value.
        String[] yTexts = {"30", "15", "0", "-15", "-30"};
        yDial.setCustomScale(yValues, yTexts);

        setXListeners();//设置一系列的监听
        setYListeners();


        // Only a Device gets an initial value, an attribute read, and update registration; any
        // other entity gets none of these here.
        if (baseEntity instanceof Device) {
            Device device = (Device) baseEntity;
            setRealValues(0, device.getYAngle(), 0);//只使用 y。
            EndpointManager.getInstance().readAttributes(device);
            EndpointManager.getInstance().addListener("MotorControlView", new EntityUpdateListener(this));

            SceneEntityManager.getInstance().registerListener("MotorControlView", new SceneEntityListener(this));
        }
    }

    //设置初始的值显示
    final void setRealValues(int xRealValue, int yRealValue, int zRealValue) {
        xDial.setRealValue(xRealValue);
        xPm.setRealValue(xRealValue);
        // The device's y angle maps onto the dial in reverse and onto the plus-minus view centred
        // on zero. For example, angle 45 gives dial 15 and plus-minus 15; angle 0 gives dial 60
        // and plus-minus -30.
        yDial.setRealValue(60 - yRealValue);
        yPm.setRealValue(yRealValue - 30);
    }

    /**
     * 绑定 x 方向 PlusMinusView 与 DialView 的监听
     */
    private void setXListeners() {

        xPm.setOnActionDownListener(new XDialTouchStartListener(this));
        xPm.setOnValueChangeListener(new XDialValueListener3(this));
        xPm.setOnActionUpListener(new XDialReleaseListener(this));
        xPm.setOnValueConfirmListener(new XDialUserChangeListener(this));

        xDial.setOnActionDownListener(new DialHiddenTouchOwnerA(this));
        xDial.setOnValueChangeListener(new XDialValueListener(this));
        // XDialValueListener mirrors each dial move into xPm. XDialActionUpListener makes xPm
        // touchable again and sends the dial's value when the finger lifts.
        xDial.setOnActionUpListener(new XDialActionUpListener(this));

    }

    /**
     * 绑定 y 方向 PlusMinusView 与 DialView 的监听
     */
    private void setYListeners() {
        yPm.setOnActionDownListener(new DialDragStartListener(this));
        yPm.setOnValueChangeListener(new MotorDialValueListener(this));
        yPm.setOnActionUpListener(new MotorDragEndListener(this));
        yPm.setOnValueConfirmListener(new MotorPlusValueListener(this));

        yDial.setOnActionDownListener(new DialDragStartListener2(this));
        yDial.setOnValueChangeListener(new DialValueListener(this));
        yDial.setOnActionUpListener(new DialDragEndListener(this));
    }

    public View getView() {
        return rootView;
    }

}
