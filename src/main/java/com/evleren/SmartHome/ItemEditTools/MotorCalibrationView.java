/*
 * Calibration panel for a motorized device. The constructor picks the axis names from the device
 * type, inflates the layout and shows the first axis. Tapping the indicator opens a popup list of
 * those names, and PopupItemClickListener writes the chosen position into selectedMotor and
 * updates the label. Tapping calibrate sends the calibrate call for the selected axis through
 * WindowCoveringController.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.devicelist.Device;
import app.entity.BaseEntity2;
import app.command.WindowCoveringController;
import core.shared.app.adapter.AccountPopupAdapter;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;
import java.util.List;

public class MotorCalibrationView implements View.OnClickListener {
    private Context context;
    /**
     * Index into motorNames. The values 0, 1 and 2 show X, Y and Z and choose calibrateX,
     * calibrateY or calibrateZ.
     */
    int selectedMotor = 0;
    PopupWindow motorPopup;
    private Device motorEntity;
    private int deviceType;
    private List<String> motorNames = new ArrayList();
    private TextView motorIndicator;
    private Button calibrateButton;
    private View rootView;

    public MotorCalibrationView(Context ctx, BaseEntity2 baseEntity) {
        this.context = ctx;
        this.motorEntity = (Device) baseEntity;
        int type = this.motorEntity.getDeviceType();
        this.deviceType = type;
        // Types 514 and 1280 get three axes, 61441 gets two, and 516 gets one. Any other type
        // leaves the list empty, and setMotorIndicator(0) at the end of the constructor would then
        // throw IndexOutOfBoundsException, so the type must be one of these.
        if (type == 514 || type == 1280) {
            this.motorNames.add(0, "X");
            this.motorNames.add(1, "Y");
            this.motorNames.add(2, "Z");
        }
        if (this.deviceType == 61441) {
            this.motorNames.add(0, "X");
            this.motorNames.add(1, "Y");
        }
        if (this.deviceType == 516) {
            this.motorNames.add(0, "X");
        }
        this.rootView = LayoutInflater.from(ctx).inflate(R.layout.robotic_track_light_calibration_view, null);
        this.calibrateButton = (Button) this.rootView.findViewById(R.id.calibrate);
        this.calibrateButton.setOnClickListener(this);
        this.motorIndicator = (TextView) this.rootView.findViewById(R.id.motor_indicator);
        this.motorIndicator.setOnClickListener(this);
        setMotorIndicator(this.selectedMotor);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Other view ids do nothing. A selectedMotor outside 0 to 2 sends no calibration.
        if (id != R.id.calibrate) {
            if (id == R.id.motor_indicator) {
                showMotorPopup();
            }
        } else if (this.selectedMotor == 0) {
            WindowCoveringController.getInstance().calibrateX(this.motorEntity);
        } else if (this.selectedMotor == 1) {
            WindowCoveringController.getInstance().calibrateY(this.motorEntity);
        } else if (this.selectedMotor == 2) {
            WindowCoveringController.getInstance().calibrateZ(this.motorEntity);
        }
    }

    private void showMotorPopup() {
        ListView listView = new ListView(this.context);
        AccountPopupAdapter motorSelectorAdapter = new AccountPopupAdapter(this.context, R.layout.robotic_track_light_motor_selector_item, this.motorNames);
        listView.setAdapter(motorSelectorAdapter);
        listView.setDivider(null);
        // A new list, popup and listener are built on each tap. motorPopup holds the latest popup
        // so the listener can dismiss it.
        listView.setOnItemClickListener(new PopupItemClickListener(this));
        // The width is the x480 dimension, and -2 is ViewGroup.LayoutParams.WRAP_CONTENT for the
        // height.
        this.motorPopup = new PopupWindow(listView, (int) this.context.getResources().getDimension(R.dimen.x480), -2);
        // A transparent background together with outside-touchable lets a tap outside the popup
        // close it, and focusable lets the popup take key input.
        this.motorPopup.setBackgroundDrawable(new ColorDrawable(0));
        this.motorPopup.setOutsideTouchable(true);
        this.motorPopup.setFocusable(true);
        // Drops below the indicator, shifted down by the x10 dimension.
        this.motorPopup.showAsDropDown(this.motorIndicator, 0, (int) this.context.getResources().getDimension(R.dimen.x10));
    }

    final void setMotorIndicator(int motor) {
        this.motorIndicator.setText(this.motorNames.get(motor));
    }

    public View getRootView() {
        return this.rootView;
    }
}
