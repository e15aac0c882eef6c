/*
 * Handles a click on the light panel's mode button. For colour-capable lights it flips the owner's
 * mode between levelTwo and levelOne, swaps the container's child for the view createControl
 * returns, and stores the new mode. The mode is written to ItemStore and to the in-memory
 * DeviceStore entry keyed by entity id. controlType 2 uses the device map and versionOne;
 * controlType 4 uses the profile map and versionThree.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.database.ItemStore;
import app.database.SmartHomeDbHelper;
import app.device.store.DeviceStore;
import app.entity.BaseEntity2;

class LightModeToggleClickListener implements View.OnClickListener {

	final LightControlView owner;
	
	final boolean isColorCluster;
	
	final Context context;

	final BaseEntity2 entity;
	
	final int controlType;
	
	LightModeToggleClickListener(LightControlView owner, boolean isColorCluster, Context context, BaseEntity2 entity, int controlType) {
		this.owner = owner;
		this.isColorCluster = isColorCluster;
		this.context = context;
		this.entity = entity;
		this.controlType = controlType;
	}
	
	@Override
	public void onClick(View v) {
		Log.v("long click ", "RGBModule");
		if (isColorCluster) {
			// Any mode other than levelTwo switches to levelTwo, so an unexpected value ends in
			// colour temperature mode.
			if (owner.mode == SmartHomeDbHelper.levelTwo) {
				owner.mode = SmartHomeDbHelper.levelOne;
				// The old child is removed first, so the container holds only the newly chosen
				// view.
				owner.controlContainer.removeAllViews();
				owner.controlContainer.addView(owner.createControl(context, isColorCluster, entity, controlType));
			} else {
				owner.mode = SmartHomeDbHelper.levelTwo;
				owner.controlContainer.removeAllViews();
				owner.controlContainer.addView(owner.createControl(context, isColorCluster, entity, controlType));
			}

			/*
			 * 缓存显示的模式
			 */
			if (controlType == 2) {
				// Only control types 2 and 4 persist the mode; other types switch the view without
				// saving it.
				ItemStore.getInstance(context).setRgbOrTemperature(entity.getId(), SmartHomeDbHelper.versionOne, owner.mode);
				// The in-memory entry may be absent, and the null check skips updating it in that
				// case.
				if (DeviceStore.getInstance().devicesByKey.get(entity.getId()) != null) {
					DeviceStore.getInstance().devicesByKey.get(entity.getId()).setMode(owner.mode);
				}
			}

			/*
			 * 缓存设备显示的模式
			 */
			else if (controlType == 4) {
				ItemStore.getInstance(context).setRgbOrTemperature(entity.getId(), SmartHomeDbHelper.versionThree, owner.mode);
				if (DeviceStore.getInstance().profilesByKey.get(entity.getId()) != null) {
					DeviceStore.getInstance().profilesByKey.get(entity.getId()).setMode(owner.mode);
				}
			}
		}
	}	
}
