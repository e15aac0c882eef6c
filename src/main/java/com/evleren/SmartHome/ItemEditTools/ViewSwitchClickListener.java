/*
 * Handles a tap on one ItemEditDialog menu row. The code given at construction picks the editing
 * panel to show in the dialog's contentContainer, and the tapped row is highlighted afterwards.
 * Most cases empty the container and add one panel view. Some keep the panel on an owner field and
 * build it only while that field is null, so later taps reuse it. Others build a fresh panel on
 * each tap, and a few delegate to dialog methods such as showColorTemperatureEditor. Many cases
 * cast deviceEntity to Device, SceneEntity2, GroupEntity2 or ScheduleEntity, so each row code must
 * match the kind of entity being edited.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.view.View;
import android.widget.RelativeLayout;

import app.database.SmartHomeDbHelper;
import app.devicelist.Device;
import app.devicelist.SwitchKeyMapView;
import app.group.GroupEntity2;
import app.setting.ItemChangeSet;
import app.res.rule.PriorityOption;
import app.res.scene.AnimationSlide;
import app.res.scene.CircadianPlan;
import app.res.scene.DeviceTypeAttrs;
import app.res.scene.SceneEntity2;
import app.res.scene.StrategyParams;
import app.schedule.ScheduleEditView;
import app.schedule.ScheduleEntity;

class ViewSwitchClickListener implements View.OnClickListener {
    /**
     * Row code fixed when the row was built; a value with no case in the switch only highlights
     * the row.
     */
    final int action;
    /**
     * Row view passed to highlightRow after the panel is switched.
     */
    final RelativeLayout layout;
    final ItemEditDialog owner;

    ViewSwitchClickListener(ItemEditDialog itemEditDialog, int clickedType, RelativeLayout rowView) {
        this.owner = itemEditDialog;
        this.action = clickedType;
        this.layout = rowView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Emptying contentContainer before adding a view keeps a single panel on screen at a time.
        switch (this.action) {
            case 4:
                this.owner.contentContainer.removeAllViews();
                // The group-mode view is built once and kept in extraRow, so later taps re-add
                // that same view object.
                if (this.owner.extraRow == null) {
                    ItemEditMode groupMode = new ItemEditMode(ItemEditMode.GROUP, this.owner.context, this.owner.deviceEntity);
                    this.owner.extraRow = groupMode.getView();
                }
                this.owner.contentContainer.addView(this.owner.extraRow);
                break;
            case 5:
                // Colour editing depends on editType: 4 treats the entity as a Device and 2 as a
                // GroupEntity2. Any other type reaches the break after the chain and shows nothing
                // new. For a group, the level follows its mode: levelTwo when the mode equals
                // levelTwo, otherwise levelOne. Except for sub-type 1, the container is not
                // cleared here.
                if (this.owner.editType != 4) {
                    if (this.owner.editType == 2) {
                        if (((GroupEntity2) this.owner.deviceEntity).getMode() == SmartHomeDbHelper.levelTwo) {
                            this.owner.showColorTemperatureEditor(this.owner.deviceEntity, 2, SmartHomeDbHelper.levelTwo);
                            break;
                        } else {
                            this.owner.showColorTemperatureEditor(this.owner.deviceEntity, 2, SmartHomeDbHelper.levelOne);
                            break;
                        }
                    }
                } else if (((Device) this.owner.deviceEntity).getDeviceInfo().getSubType() == 1) {
                    this.owner.contentContainer.removeAllViews();
                    break;
                } else if (((Device) this.owner.deviceEntity).getDeviceType() == 1280) {
                    this.owner.showColorTemperatureEditor(this.owner.deviceEntity, 4, SmartHomeDbHelper.levelTwo);
                    break;
                } else if (((Device) this.owner.deviceEntity).getDeviceType() == 268) {
                    this.owner.showColorTemperatureEditor(this.owner.deviceEntity, 4, SmartHomeDbHelper.levelTwo);
                    break;
                } else if (((Device) this.owner.deviceEntity).supportsColorTemperature()) {
                    if (((Device) this.owner.deviceEntity).getMode() == SmartHomeDbHelper.levelTwo) {
                        this.owner.showColorTemperatureEditor(this.owner.deviceEntity, 4, SmartHomeDbHelper.levelTwo);
                        break;
                    } else {
                        this.owner.showColorTemperatureEditor(this.owner.deviceEntity, 4, SmartHomeDbHelper.levelOne);
                        break;
                    }
                } else {
                    this.owner.showColorEditor(this.owner.deviceEntity, 4);
                    break;
                }
                break;
            case 6:
                this.owner.showCustomEditor(this.owner.editType, this.owner.deviceEntity);
                break;
            case 8:
                this.owner.showClusterView();
                break;
            case 9:
                // The icon editor opens with 0 as its second argument; case 18 opens the same
                // editor with 1.
                this.owner.showIconEditor(this.owner.deviceEntity.getIcon(), 0);
                break;
            case 11:
                this.owner.contentContainer.removeAllViews();
                // The scene-mode view is cached in hiddenRow, the same way as the group-mode view
                // in case 4.
                if (this.owner.hiddenRow == null) {
                    ItemEditMode sceneModel = new ItemEditMode(ItemEditMode.SCENE, this.owner.context, this.owner.deviceEntity);
                    this.owner.hiddenRow = sceneModel.getView();
                }
                this.owner.contentContainer.addView(this.owner.hiddenRow);
                break;
            case 12:
                this.owner.contentContainer.removeAllViews();
                // Control mode is rebuilt on every tap, replacing primarySelection and headerRow;
                // no earlier instance is reused.
                this.owner.primarySelection = new ItemEditMode(ItemEditMode.CONTROL, this.owner.context, this.owner.deviceEntity);
                this.owner.headerRow = this.owner.primarySelection.getView();
                this.owner.contentContainer.addView(this.owner.headerRow);
                break;
            case 15:
                this.owner.contentContainer.removeAllViews();
                // The timer ItemEditMode is cached, but getView is called again on each tap and
                // its result is stored in footerRow.
                if (this.owner.secondarySelection == null) {
                    this.owner.secondarySelection = new ItemEditMode(ItemEditMode.TIMER, this.owner.context, this.owner.deviceEntity);
                }
                this.owner.footerRow = this.owner.secondarySelection.getView();
                this.owner.contentContainer.addView(this.owner.footerRow);
                break;
            case 16:
                // The cast needs deviceEntity to be a Device; any other kind throws
                // ClassCastException.
                this.owner.showEndpointConfigure((Device) this.owner.deviceEntity);
                break;
            case 18:
                this.owner.showIconEditor(this.owner.deviceEntity.getIcon(), 1);
                break;
            case 19:
                this.owner.contentContainer.removeAllViews();
                if (this.owner.bridge == null) {
                    // The schedule editor is cached in bridge; deviceEntity must be a
                    // ScheduleEntity or the cast throws.
                    this.owner.bridge = new ScheduleEditView(this.owner.context, (ScheduleEntity) this.owner.deviceEntity);
                }
                this.owner.contentContainer.addView(this.owner.bridge.getView());
                break;
            case 20:
                this.owner.contentContainer.removeAllViews();
                if (this.owner.typeAdapter == null) {
                    // The change-set view is cached on first use; the cast needs a SceneEntity2.
                    this.owner.typeAdapter = new ItemChangeSet(this.owner.context, (SceneEntity2) this.owner.deviceEntity);
                }
                this.owner.contentContainer.addView(this.owner.typeAdapter.getView());
                break;
            case 21:
                this.owner.contentContainer.removeAllViews();
                if (this.owner.tertiarySelection == null) {
                    this.owner.tertiarySelection = new ItemEditMode(ItemEditMode.SCHEDULE, this.owner.context, this.owner.deviceEntity);
                }
                this.owner.contentContainer.addView(this.owner.tertiarySelection.getView());
                break;
            case 22:
                this.owner.contentContainer.removeAllViews();
                // Diagnostic and backup panels (cases 22 and 23) are recreated on every tap and
                // replace the previous instance on the owner field.
                this.owner.listAdapter = new DiagnosticView(this.owner.context, this.owner.deviceEntity);
                this.owner.contentContainer.addView(this.owner.listAdapter.getRoot());
                break;
            case 23:
                this.owner.contentContainer.removeAllViews();
                this.owner.dataProvider = new BackupAndRecoveryView(this.owner.context, this.owner.deviceEntity);
                this.owner.contentContainer.addView(this.owner.dataProvider.getView());
                break;
            case 24:
                this.owner.contentContainer.removeAllViews();
                // The battery view is held only in a local, so the dialog keeps no reference to it
                // after this tap; cases 25 and 26 do the same.
                BatteryStatusView batteryStatusView = new BatteryStatusView(this.owner.context, (Device) this.owner.deviceEntity);
                this.owner.contentContainer.addView(batteryStatusView.getView());
                break;
            case 25:
                this.owner.contentContainer.removeAllViews();
                ItemEditMode devCtrAdvScene = new ItemEditMode(ItemEditMode.DEVICE_CONTROL_SCENE, this.owner.context, this.owner.deviceEntity);
                this.owner.contentContainer.addView(devCtrAdvScene.getView());
                break;
            case 26:
                this.owner.contentContainer.removeAllViews();
                ItemEditMode greenPowerInRepeater = new ItemEditMode(ItemEditMode.GREEN_POWER_REPEATER, this.owner.context, this.owner.deviceEntity);
                this.owner.contentContainer.addView(greenPowerInRepeater.getView());
                break;
            case 28:
                this.owner.contentContainer.removeAllViews();
                // The repeater test view is kept across taps. When it reports a test still
                // running, startLoading is called before its view is re-added.
                if (this.owner.protocolHelper == null) {
                    this.owner.protocolHelper = new RepeaterTestView(this.owner.context, this.owner.deviceEntity);
                }
                if (this.owner.protocolHelper.isTesting()) {
                    this.owner.protocolHelper.startLoading();
                }
                this.owner.contentContainer.addView(this.owner.protocolHelper.getView());
                break;
            case 37:
                this.owner.contentContainer.removeAllViews();
                // The motor panel is skipped only when editType is 4 and the device sub-type is 1,
                // which leaves the cleared container empty. Because || short-circuits, the Device
                // cast runs only when editType is 4.
                if (this.owner.editType != 4 || ((Device) this.owner.deviceEntity).getDeviceInfo().getSubType() != 1) {
                    MotorCalibrationView motorCaliView = new MotorCalibrationView(this.owner.context, this.owner.deviceEntity);
                    this.owner.contentContainer.addView(motorCaliView.getRootView());
                    break;
                }
                break;
            case 38:
                this.owner.contentContainer.removeAllViews();
                // Same sub-type 1 exclusion as case 37.
                if (this.owner.editType != 4 || ((Device) this.owner.deviceEntity).getDeviceInfo().getSubType() != 1) {
                    MotorControlView2 motorCtrView = new MotorControlView2(this.owner.context, this.owner.deviceEntity);
                    this.owner.contentContainer.addView(motorCtrView.getView());
                    break;
                }
                break;
            case 39:
                this.owner.contentContainer.removeAllViews();
                // Cached on first use; deviceEntity must be a SceneEntity2.
                if (this.owner.dataSource == null) {
                    this.owner.dataSource = new PriorityOption(this.owner.context, (SceneEntity2) this.owner.deviceEntity);
                }
                this.owner.contentContainer.addView(this.owner.dataSource.getView());
                break;
            case 40:
                this.owner.contentContainer.removeAllViews();
                if (this.owner.ruleStore == null) {
                    // Device-ping view is cached in ruleStore; the cast needs a Device, as in case
                    // 46.
                    this.owner.ruleStore = new DevicePingView(this.owner.context, (Device) this.owner.deviceEntity);
                }
                this.owner.contentContainer.addView(this.owner.ruleStore.getView());
                break;
            case 41:
                this.owner.contentContainer.removeAllViews();
                // The stall-detection view is rebuilt on every tap and held only in a local.
                StallingDetectionView stallDetecView = new StallingDetectionView(this.owner.context, (Device) this.owner.deviceEntity);
                this.owner.contentContainer.addView(stallDetecView.getRootView());
                break;
            case 42:
                this.owner.contentContainer.removeAllViews();
                // Same sub-type 1 exclusion as cases 37 and 38.
                if (this.owner.editType != 4 || ((Device) this.owner.deviceEntity).getDeviceInfo().getSubType() != 1) {
                    MotorControlView downLightMotorCtrView = new MotorControlView(this.owner.context, this.owner.deviceEntity);
                    this.owner.contentContainer.addView(downLightMotorCtrView.getView());
                    break;
                }
                break;
            case 44:
                this.owner.contentContainer.removeAllViews();
                // Attribute and strategy views (cases 44 and 45) are given deviceEntity without a
                // cast and are built once.
                if (this.owner.deviceAttrs == null) {
                    this.owner.deviceAttrs = new DeviceTypeAttrs(this.owner.context, this.owner.deviceEntity);
                }
                this.owner.contentContainer.addView(this.owner.deviceAttrs.getView());
                break;
            case 45:
                this.owner.contentContainer.removeAllViews();
                if (this.owner.networkClient == null) {
                    this.owner.networkClient = new StrategyParams(this.owner.context, this.owner.deviceEntity);
                }
                this.owner.contentContainer.addView(this.owner.networkClient.getView());
                break;
            case 46:
                this.owner.contentContainer.removeAllViews();
                if (this.owner.deviceInfo == null) {
                    this.owner.deviceInfo = new SwitchKeyMapView(this.owner.context, (Device) this.owner.deviceEntity);
                }
                this.owner.contentContainer.addView(this.owner.deviceInfo.getView());
                break;
            case 47:
                this.owner.contentContainer.removeAllViews();
                // The calibration view needs the scene's group. When getGroup returns null,
                // nothing is added and pageController stays null, so the next tap tries again.
                // Once built, the view is reused without reading the group again.
                if (this.owner.pageController == null) {
                    GroupEntity2 group = ((SceneEntity2) this.owner.deviceEntity).getGroup();
                    if (group != null) {
                        this.owner.pageController = new ClosedLoopCalibrationView(this.owner.context, group);
                        this.owner.contentContainer.addView(this.owner.pageController.getRoot());
                        break;
                    }
                } else {
                    this.owner.contentContainer.addView(this.owner.pageController.getRoot());
                    break;
                }
                break;
            case 48:
                this.owner.contentContainer.removeAllViews();
                if (this.owner.sceneManager == null) {
                    // Circadian-plan and animation views (cases 48 and 49) are cached and need a
                    // SceneEntity2.
                    this.owner.sceneManager = new CircadianPlan(this.owner.context, (SceneEntity2) this.owner.deviceEntity);
                }
                this.owner.contentContainer.addView(this.owner.sceneManager.getView());
                break;
            case 49:
                this.owner.contentContainer.removeAllViews();
                if (this.owner.sessionManager == null) {
                    this.owner.sessionManager = new AnimationSlide(this.owner.context, (SceneEntity2) this.owner.deviceEntity);
                }
                this.owner.contentContainer.addView(this.owner.sessionManager.getView());
                break;
            case 52:
                this.owner.contentContainer.removeAllViews();
                // Cases 52 to 55 build a new panel on every tap and store it on the owner,
                // replacing any earlier one.
                this.owner.calibrationController = new MotorStepDeterminationView(this.owner.context, this.owner.deviceEntity);
                this.owner.contentContainer.addView(this.owner.calibrationController.getRootView());
                break;
            case 53:
                this.owner.contentContainer.removeAllViews();
                this.owner.brightnessControl = new LoadCheckView(this.owner.context, this.owner.deviceEntity);
                this.owner.contentContainer.addView(this.owner.brightnessControl.getRoot());
                break;
            case 54:
                this.owner.contentContainer.removeAllViews();
                this.owner.timerTask = new SensorConfigView(this.owner.context, this.owner.deviceEntity);
                this.owner.contentContainer.addView(this.owner.timerTask.getRoot());
                break;
            case 55:
                this.owner.contentContainer.removeAllViews();
                // Each new WorkingHoursView registers its manager listeners again under its fixed
                // key.
                this.owner.valueEditor = new WorkingHoursView(this.owner.context, this.owner.deviceEntity);
                this.owner.contentContainer.addView(this.owner.valueEditor.getRootLayout());
                break;
        }
        // Runs after every case, including codes with no panel, so the tapped row is highlighted
        // even when nothing was shown.
        this.owner.highlightRow(this.layout);
    }
}
