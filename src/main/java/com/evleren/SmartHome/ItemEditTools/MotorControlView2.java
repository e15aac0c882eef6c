/*
 * Builds a three-axis control panel: a dial and a plus-minus control for the horizontal angle, the
 * same pair for the vertical angle, and a beam-angle view with its own plus-minus control. Each
 * pair gets its own listener set built with this view, and the listeners use the package-private
 * controls and baseEntity. When the entity is a Device, its current angles are applied to all six
 * controls, an attribute read is requested, and endpoint and motor-state listeners are registered
 * under the key "MotorControlView".
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.command.EndpointManager;
import app.core.base.command.MotorStateNotifier;
import app.devicelist.Device;
import app.entity.BaseEntity2;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.view.BeamAngleView;
import com.evleren.SmartHome.view.DialView;
import com.evleren.SmartHome.view.PlusMinusView;

public class MotorControlView2 {
    private Context context;
    DialView xDial;
    PlusMinusView xPm;
    DialView yDial;
    PlusMinusView yPm;
    PlusMinusView zPm;
    BeamAngleView beamAngleView;
    private View rootView;
    /**
     * Target for every value the listeners send. It may be any BaseEntity2, but only a Device
     * triggers the initial values, the read and the listener registration.
     */
    BaseEntity2 baseEntity;

    /**
     * Scale marks for the horizontal dial, ascending from 0 to 355 in steps of 45 except the last
     * step of 40.
     */
    private int[] xValues;
    private int[] yValues;

    public MotorControlView2(Context ctx, BaseEntity2 baseEntity) {
        context = ctx;
        this.baseEntity = baseEntity;

        rootView = LayoutInflater.from(ctx).inflate(R.layout.robotic_track_light_motor_control_view, null);

        // X control.
        xDial = (DialView) rootView.findViewById(R.id.x_dial);
        xPm = (PlusMinusView) rootView.findViewById(R.id.x_pm_view);
        // Each plus-minus tag holds a localized axis name, set once here.
        xPm.setTag(ctx.getResources().getString(R.string.horizontal_direction));
        xValues = new int[]{0, 45, 90, 135, 180, 225, 270, 315, 355};
        // Labels are the decimal strings of the marks, built to the same length, e.g. 135 becomes
        // "135".
        String tempStr1[] = new String[xValues.length];
        for (int i = 0; i < xValues.length; i++) {
            tempStr1[i] = "" + xValues[i];
        }
        xDial.setCustomScale(xValues, tempStr1);

        // Y control.
        yDial = (DialView) rootView.findViewById(R.id.y_dial);
        yPm = (PlusMinusView) rootView.findViewById(R.id.y_pm_view);
        yPm.setTag(ctx.getResources().getString(R.string.vertical_direction));

        // Vertical marks run from 0 to 75 in steps of 15, then a last step of 20 to 95.
        yValues = new int[]{0, 15, 30, 45, 60, 75, 95};
        String[] tempStr2 = new String[yValues.length];

        for (int i = 0; i < yValues.length; i++) {
            tempStr2[i] = "" + yValues[i];
        }
        yDial.setCustomScale(yValues, tempStr2);

        // Z control

        beamAngleView = (BeamAngleView) rootView.findViewById(R.id.z_control);
        zPm = (PlusMinusView) rootView.findViewById(R.id.z_pm_view);
        zPm.setTag(ctx.getResources().getString(R.string.beam_angle));

        setupXListeners();
        setupYListeners();
        setupZListeners();

        // Only a Device exposes the angle getters used here; for any other entity the controls
        // keep their defaults and no read or registration happens.
        if (baseEntity instanceof Device) {
            applyRealValues(((Device) baseEntity).getHorizontalAngle(), ((Device) baseEntity).getVerticalAngle(), ((Device) baseEntity).getBeamAngle());
            // A fresh attribute read is requested after the stored angles are shown.
            EndpointManager.getInstance().readAttributes((Device) baseEntity);

            EndpointManager.getInstance().addListener("MotorControlView", new MotorEndpointListener(this));

            MotorStateNotifier.getInstance().addListener("MotorControlView",new MotorStateListener(this));
        }


    }

    /**
     * Pushes one set of angles to both controls of each axis, so the dial and the plus-minus show
     * the same value.
     */
    final void applyRealValues(int xRealValue, int yRealValue, int zRealValue) {
        xDial.setRealValue(xRealValue);
        xPm.setRealValue(xRealValue);

        yDial.setRealValue(yRealValue);
        yPm.setRealValue(yRealValue);

        beamAngleView.setRealAngle(zRealValue);
        zPm.setRealValue(zRealValue);
    }

    /**
     * Horizontal setup: each control gets down, change and up listeners, and the plus-minus also
     * gets a confirm listener; the vertical and beam setups follow the same pattern.
     */
    private void setupXListeners() {
        xPm.setOnActionDownListener(new XPmDownListener(this));

        xPm.setOnValueChangeListener(new XPmValueListener(this));

        xPm.setOnActionUpListener(new XPmUpListener(this));
        xPm.setOnValueConfirmListener(new XPmConfirmListener(this));
        xDial.setOnActionDownListener(new XDialDownListener(this));

        xDial.setOnValueChangeListener(new XDialValueListener2(this));

        xDial.setOnActionUpListener(new XDialUpListener(this));
    }

    private void setupYListeners() {
        yPm.setOnActionDownListener(new YDialTouchStartListener(this));
        yPm.setOnValueChangeListener(new YDialValueListener2(this));
        yPm.setOnActionUpListener(new YDialReleaseListener(this));
        yPm.setOnValueConfirmListener(new YDialUserChangeListener(this));

        yDial.setOnActionDownListener(new DialHiddenTouchOwnerB(this));
        yDial.setOnValueChangeListener(new YDialValueListener(this));
        yDial.setOnActionUpListener(new YDialActionUpListener(this));
    }

    private void setupZListeners() {
        zPm.setOnActionDownListener(new ZActionDownListener(this));
        zPm.setOnValueChangeListener(new ZValueChangeListener(this));
        zPm.setOnActionUpListener(new ZActionUpListener(this));
        zPm.setOnValueConfirmListener(new ZPmConfirmListener(this));
        beamAngleView.setOnActionDownListener(new BeamAngleDownListener(this));
        beamAngleView.setOnValueChangeListener(new BeamAngleValueListener(this));
        beamAngleView.setOnActionUpListener(new BeamAngleUpListener(this));
    }


    public View getView() {
        return rootView;
    }

}
