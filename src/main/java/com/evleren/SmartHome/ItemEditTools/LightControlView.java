/*
 * Hosts a light's control panel, in which a container shows one control view at a time, chosen by
 * isColorCluster and the current mode. Colour-capable lights get a mode button.
 * LightModeToggleClickListener uses that button to flip mode between colour temperature and RGB
 * and to refill the container through createControl. createControl caches each view it builds, so
 * switching back reuses the earlier view and its control. Lights without colour support get only a
 * white control.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.core.alert.ColorTempControl;
import app.common.core.alert.RgbControl;
import app.common.core.alert.WhiteControl;
import app.database.SmartHomeDbHelper;
import app.devicelist.Device;
import app.entity.BaseEntity2;

import com.evleren.SmartHome.release.R;

public class LightControlView implements View.OnClickListener {

	private RelativeLayout rootView;
	RelativeLayout colorBrightnessLayout;
	private TextView modeSwitchText;
	RelativeLayout controlContainer;
	
	//记录当前控制模块的显示模式值
	int mode;
	
	RgbControl rgbControl;
	private ColorTempControl colorTempControl;
	WhiteControl whiteControl;
	//当前显示的三个View
	View rgbView;
	/**
	 * Each of these stays null until createControl first needs it, and is reused after that.
	 */
	View colorTempView;
	View whiteView;
	
	public LightControlView(Context context, BaseEntity2 entity, int controlType, int mode, boolean isColorCluster) {
		this.rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_edit_light_control, null);
		
		this.controlContainer = (RelativeLayout) rootView.findViewById(R.id.control_interface);
		// Set before the first addView, so the listener also sees the initial control being added.
		controlContainer.setOnHierarchyChangeListener(new PaneWidthListener());
		
		// mode must be stored before createControl, which reads it to choose the view.
		this.mode = mode;
		
		colorBrightnessLayout = (RelativeLayout) rootView.findViewById(R.id.color_brightness_layout);
		// modeSwitchText must be found before createControl, which sets its label.
		modeSwitchText = (TextView) rootView.findViewById(R.id.switch_color_mode);
		
		controlContainer.removeAllViews();
		controlContainer.addView(createControl(context, isColorCluster, entity, controlType));
		
		if (isColorCluster) {
			modeSwitchText.setVisibility(View.VISIBLE);
		} else {
			modeSwitchText.setVisibility(View.GONE);
		}
		
		/*
		 * Hide the mode switch for these device types
		 */
		if (controlType == 4) {
			// For controlType 4 the entity is cast to Device, so callers must pass a Device.
			// Device types 1280 and 268 lose the button even when colour-capable.
			int type = ((Device) entity).getDeviceType();
			if (type == 1280 || type == 268) {
				modeSwitchText.setVisibility(View.GONE);
			}
		}
		
		// The listener is attached even when the button is hidden; it acts only when
		// isColorCluster is true.
		modeSwitchText.setOnClickListener(new LightModeToggleClickListener(this, isColorCluster, 
				context, entity, controlType));
	}
	
	/**
	 * Returns the cached view for the current mode, creating it on first use: colour temperature
	 * in mode 2, RGB otherwise. The button label names the other mode, the one a click switches to.
	 */
	public View createControl(Context context, boolean isColorCluster, BaseEntity2 entity, int controlType) {
		//多色亮度控制
		if (isColorCluster) {
			if (mode == SmartHomeDbHelper.levelTwo) {
				modeSwitchText.setText(context.getResources().getString(R.string.switch_to_rgb_mode));
				if (colorTempView == null) {
					colorTempControl = new ColorTempControl(context, entity, controlType);
					colorTempView = colorTempControl.getView();
					colorTempView.setOnClickListener(this);
				}
				return colorTempView;
			} else {
				modeSwitchText.setText(context.getResources().getString(R.string.switch_to_color_temperature_mode));
				if (rgbView == null) {
					rgbControl = new RgbControl(context, entity, controlType, true);
					rgbView = rgbControl.getView();
					rgbView.setOnClickListener(this);
				}
				return rgbView;
			}
		} else {
			//单灯亮度控制
			if (whiteView == null) {
				// Unlike the colour views, the white view gets no click listener.
				whiteControl = new WhiteControl(context, entity, controlType);
				whiteView = whiteControl.getView();
			}
			return whiteView;
		}
	}
	
	public RelativeLayout getRootView() {
		return rootView;
	}

	@Override
	public void onClick(View arg0) {
		
	}
	
}
