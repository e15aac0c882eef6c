/*
 * Builds the content of the icon picker. It inflates the layout, fills a list of placeholder
 * entities named after the icons offered for the given item type, shows the current icon as a
 * preview, and binds the list to a grid through IconSelectAdapter. The column count is set later
 * by ColumnAdjustListener, which reads rootView and iconGrid from this view once the grid has a
 * width. The adapter's change-icon listener, IconChangeListener, is handed this view.
 * getSelectedIcon returns selectedIcon, which starts as the icon passed in.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.device.store.DeviceStore;
import app.command.BaseCommandManager;
import app.entity.BaseEntity2;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.LayoutWatcher;

import java.util.ArrayList;
import java.util.List;

public class IconSelectView {

	/**
	 * Name/type pair returned by getSelectedIcon; initViews sets it from the incoming icon's path
	 * and type.
	 */
	DeviceStore.NameCode selectedIcon;
	
	Context context;
	RelativeLayout rootView;
	
	GridView iconGrid;
	
	ImageView iconImage;
	
	/**
	 * Icon the item had when the picker opened. Its type decides whether the preview comes from a
	 * resource looked up by path or from a bitmap.
	 */
	private BaseCommandManager.DeviceIcon iconInfo;
	/**
	 * One entity per offered icon, each with only a name and a modeOff icon; the same list is
	 * passed to the adapter.
	 */
	private List<BaseEntity2> entities = new ArrayList<BaseEntity2>();
	
	public IconSelectView(Context context, int type, BaseCommandManager.DeviceIcon iconInfo) {
		this.context = context;
		rootView = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.dialog_device_information_select_icon, null);

		this.iconInfo = iconInfo;
		
		// loadIcons must run before initViews, because setupAdapter hands this filled list to the
		// adapter.
		loadIcons(type);
		
		/* 初始化界面控件 */
		initViews();
	}
	
	public RelativeLayout getRootView() {
		return rootView;
	}
	
	private void initViews() {
		iconImage = (ImageView) rootView.findViewById(R.id.select_icon_device_imag);
		
		/*根据传入的旧图标设置图标*/
		if (iconInfo.getType() == DeviceStore.modeOff) {
			iconImage.setImageResource(DeviceStore.getInstance().iconResByType.get(iconInfo.getPath()));
		} else {
			iconImage.setImageBitmap(iconInfo.getBitmap());
		}
		selectedIcon = new DeviceStore.NameCode(iconInfo.getPath(), iconInfo.getType());
		if (iconInfo.getType() == DeviceStore.modeOff) {
			// Built-in icons are tinted the theme orange, while bitmaps are shown untinted.
			iconImage.setColorFilter(context.getResources().getColor(R.color.theme_orange));
		} else {
			iconImage.clearColorFilter();
		}
		
		iconGrid = (GridView) rootView.findViewById(R.id.select_icon_gridview);
		
		// iconGrid must be assigned first, because both of these calls use it.
		measureColumns();
		setupAdapter();
	}
	
	private void setupAdapter() {
		
		IconSelectAdapter selectIconAdapter = new IconSelectAdapter(context, entities);
		
		iconGrid.setAdapter(selectIconAdapter);
		
		//创建适配器，并设置Adapter
		selectIconAdapter.setChangeIconListener(new IconChangeListener(this));
	}

	/**
	 * Registers ColumnAdjustListener with a LayoutWatcher for the grid; the column count is
	 * computed in that callback from the laid-out width.
	 */
	private void measureColumns() {
		
		rootView.findViewById(R.id.measure_view);
		
		/* 动态设置GridView列数 */
		LayoutWatcher layoutWatcher = new LayoutWatcher();
		layoutWatcher.waitForLayout(iconGrid, new ColumnAdjustListener(this));
	}
	
	/**
	 * Type 2 offers group-light icons, 4 device icons and 3 scene and room icons; any other type
	 * gets only the photo and camera entries, which are appended after the type-specific ones in
	 * every case.
	 */
	private void loadIcons(int type) {
		if (type == 2) {
			entities.clear();
			addIcon(entities, DeviceStore.groupLightType);
		} else if (type == 4) {
			entities.clear();
			addIcon(entities, DeviceStore.dimmableLightType);
			addIcon(entities, DeviceStore.colorDimmableLightType);
			addIcon(entities, DeviceStore.trackLightType);
			addIcon(entities, DeviceStore.panelLightType);
			addIcon(entities, DeviceStore.ledHighBayLightType);
			addIcon(entities, DeviceStore.ceilingLightType);
			addIcon(entities, DeviceStore.downlightType);
			addIcon(entities, DeviceStore.sensorType);
			addIcon(entities, DeviceStore.lightSensorType);
			addIcon(entities, DeviceStore.occupancySensorType);
			addIcon(entities, DeviceStore.dimmerSwitchType);
			addIcon(entities, DeviceStore.powerOutletType);
			addIcon(entities, DeviceStore.greenPowerSwitchType);
		} else if (type == 3) {
			entities.clear();
			addIcon(entities, DeviceStore.sceneCommonType);
			addIcon(entities, DeviceStore.bedRoom);
			addIcon(entities, DeviceStore.bookRoom);
			addIcon(entities, DeviceStore.kitchenRoom);
			addIcon(entities, DeviceStore.livingRoom);
			addIcon(entities, DeviceStore.receptionRoom1);
			addIcon(entities, DeviceStore.teaRoom);
			addIcon(entities, DeviceStore.daytimeMode);
			addIcon(entities, DeviceStore.nightMode);
			addIcon(entities, DeviceStore.lowPeopleFlowMode);
			addIcon(entities, DeviceStore.conferenceMeetingType);
			addIcon(entities, DeviceStore.conferencePptProjectorType);
			addIcon(entities, DeviceStore.conferenceSpeechType);
			addIcon(entities, DeviceStore.stageFocusType);
			addIcon(entities, DeviceStore.stageNoFocusType);
			addIcon(entities, DeviceStore.stagePartyType);
			addIcon(entities, DeviceStore.dailyBrightType);
			addIcon(entities, DeviceStore.dailyDarkType);
		}
		
		addIcon(entities, DeviceStore.photoType);
		addIcon(entities, DeviceStore.cameraType);
	}
	
	/**
	 * The placeholder's name and icon path are both the icon name, and modeOff makes the preview
	 * code treat it as a built-in resource.
	 */
	private void addIcon(List<BaseEntity2> entities, String name) {
		BaseEntity2 e = new BaseEntity2();
		
		e.setName(name);
		e.setIcon(new BaseCommandManager.DeviceIcon(DeviceStore.modeOff, name));
		
		entities.add(e);
	}
	
	
	public DeviceStore.NameCode getSelectedIcon(){
		return selectedIcon;
	}
}
