/*
 * Shows one group as an area in a modal popup that fills 80% of the screen. It has two tabs, a
 * device list and a schedule, and swaps them in and out of a single container. The constructor
 * prepares a timeout timer and a loading dialog that cannot be cancelled. The listener classes in
 * this package drive both of them. onCreate builds the views and registers five listeners with
 * notifier singletons, all under the key "AreaDetailsDialog". Closing with unsaved changes opens a
 * confirmation alert. Its listener shows the loading dialog, requests the group cancel and
 * restarts the timer. A matching cancel result then stops the timer and hides the loading dialog.
 */
package com.evleren.SmartHome.floormap;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.command.GroupCancelNotifier;
import app.command.GroupMemberNotifier;
import app.command.AreaRemoveManager;
import app.command.GroupStateNotifier;
import app.command.RemoveGroupDeviceManager;
import app.group.GroupEntity2;
import app.dialog.AlertDialog2;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;

import com.evleren.SmartHome.release.R;

public class AreaDetailsDialog extends BaseDialog implements View.OnClickListener {
	private FrameLayout tabContainer;
	private TextView zoneNameView;
	private ImageView closeImage;
	private TextView devTabView;
	private TextView scheduleTabView;
	DeviceListView devView;
	private AreaScheduleView scheduleView;
	private Button calibrationButton;
	
	/**
	 * Indices other than these two clear the container, leave both tab colours unchanged and add
	 * no view.
	 */
	private int devTabIndex = 1;
	private int scheduleTabIndex = 2;
	private int currentTab = devTabIndex;
	private int selectedColor;
	private int unselectedColor;
	/**
	 * These four fields are package-private so the listener classes can reach them, and they match
	 * incoming results against group's id.
	 */
	Context context;
	GroupEntity2 group;
	CountDownTimer timer;

	LoadingDialog loadingDialog;

	public AreaDetailsDialog(Context activity, GroupEntity2 group) {
		super(activity, R.style.style_popup_dialog);
		this.context = activity;
		this.group = group;
		unselectedColor = context.getResources().getColor(R.color.theme_white_text2);
		selectedColor = context.getResources().getColor(R.color.theme_orange);

		// One timer is shared: the confirm listeners cancel and restart it, and
		// ActionCancelListener cancels it.
		timer = new TimeoutTimer(this,10 * 1000, 1000);

		// The cast requires the Context passed to the constructor to be an Activity; any other
		// Context throws ClassCastException here.
		loadingDialog = new LoadingDialog((Activity) activity,R.layout.dialog_loading1, context.getResources().getString(R.string.applying));
		// Neither the back key nor an outside touch closes the loading dialog, so it stays until a
		// listener dismisses it.
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_area_details_layout);

		Window win = this.getWindow();
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = win.getAttributes();
		DisplayMetrics dis = this.context.getResources().getDisplayMetrics();

		// For example, a 1080x1920 pixel screen gives a window of 864x1536.
		lp.width = (int) ((double)dis.widthPixels * 0.8);
		lp.height = (int) ((double)dis.heightPixels * 0.8);

		win.setAttributes(lp);

		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		
		tabContainer = (FrameLayout) findViewById(R.id.tab_content_container);
		zoneNameView = (TextView) findViewById(R.id.tv_zone_name);
		zoneNameView.setText(group.getName());
		closeImage = (ImageView) findViewById(R.id.close_img);
		closeImage.setOnClickListener(this);
		
		devTabView = (TextView) findViewById(R.id.tv_dev_tab);
		scheduleTabView = (TextView) findViewById(R.id.tv_schedule_tab);
		
		devTabView.setOnClickListener(this);
		scheduleTabView.setOnClickListener(this);
		
		// Selecting the device tab first makes devView non-null before any close click reads it.
		selectTab(devTabIndex);

		calibrationButton = (Button) findViewById(R.id.calibration);
		calibrationButton.setOnClickListener(new DetailClickListener(this));

		// Group deletion results dismiss this dialog, state results refresh its device list, and
		// cancel results stop the timer and hide the loading dialog.
		GroupMemberNotifier.getInstance().addListener("AreaDetailsDialog", new ShowingSyncListener(this));
		RemoveGroupDeviceManager.getInstance().addListener("AreaDetailsDialog", new GroupSyncListener(this));
		AreaRemoveManager.getInstance().addListener("AreaDetailsDialog", new GroupResultListener(this));
		GroupStateNotifier.getInstance().addListener("AreaDetailsDialog", new GroupStateListener(this));
		GroupCancelNotifier.getInstance().addListener("AreaDetailsDialog", new ActionCancelListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.close_img: {
				// scheduleView is created only when the schedule tab is first opened, so null
				// means only the device list can hold changes.
				if(scheduleView != null) {
					if (devView.isChanged() || scheduleView.isChanged()) {
						AlertDialog2 repairAlert = new AlertDialog2(context, context.getResources().getString(R.string.action_alert), context.getResources().getString(R.string.sure_to_apply_updates_right_now));
						// The two branches differ only in the listener class, and both classes run
						// the same steps.
						repairAlert.setActionListener(new ApplyNowConfirmListener(this));
						repairAlert.show();
					} else {
						// With nothing changed, the dialog closes without asking.
						AreaDetailsDialog.this.dismiss();
					}
				} else {
					if (devView.isChanged()) {
						AlertDialog2 repairAlert = new AlertDialog2(context, context.getResources().getString(R.string.action_alert), context.getResources().getString(R.string.sure_to_apply_updates_right_now));
						repairAlert.setActionListener(new ApplyLaterConfirmListener(this));
						repairAlert.show();
					} else {
						AreaDetailsDialog.this.dismiss();
					}
				}
			}
			break;

			case R.id.tv_dev_tab: {
				selectTab(devTabIndex);
			}
			break;
			
			case R.id.tv_schedule_tab: {
				selectTab(scheduleTabIndex);
			}
			break;
		}
	}
	
	private void selectTab(int index) {
		// Clearing first keeps a single tab in the container and stops a reused view from being
		// added while it still has a parent, which addView rejects.
		tabContainer.removeAllViews();
		updateTabColors(index);
		
		if(index == devTabIndex) {
			// Views are built once and kept, so edits on a tab survive switching away and back.
			if(devView == null)
				devView = new DeviceListView(context, group);
			tabContainer.addView(devView.getRootView());
		} else if(index == scheduleTabIndex) {
			if(scheduleView == null) {
				scheduleView = new AreaScheduleView(context, group);
			}
			tabContainer.addView(scheduleView.getRootView());
		}
		
		currentTab = index;
	}
	
	private void updateTabColors(int index) {
		if(index == devTabIndex) {
			devTabView.setTextColor(selectedColor);
			scheduleTabView.setTextColor(unselectedColor);
		} else if(index == scheduleTabIndex) {
			devTabView.setTextColor(unselectedColor);
			scheduleTabView.setTextColor(selectedColor);
		}
	}

}
