/*
 * Shows a drop-down list of visibility filters for the buttons on the current floormap and applies
 * the choice by switching each button view between VISIBLE and GONE. Items are fixed by position:
 * 0 is all, 1 is none, 2 and 3 show buttons of type 1 and type 2, and 4 to 8 show type-1 buttons
 * by device category. onItemClick adjusts the checked flags, applyFilters recomputes visibility,
 * and then the adapter and the optional FilterListener are told. Button views are found in
 * DeviceStore.zonesById by the ids that FloormapApp2 reports.
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.device.store.DeviceStore;
import app.devicelist.Device;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;
import java.util.List;

public class FloormapFilterPopup implements AdapterView.OnItemClickListener {

    private Context context;

    private FloormapApp2 floormapApp;

    private PopupWindow popupWindow;

    /**
     * onItemClick and applyFilters address these items by index, so adding or reordering an item
     * means updating both switch blocks.
     */
    private List<ViewByItem> filterItems = new ArrayList<ViewByItem>();

    private ViewByAdapter filterAdapter;

    /**
     * Optional; while null, selection changes are applied to the map without any callback.
     */
    private FilterListener filterListener;

    public FloormapFilterPopup(Context ctx,
                               FloormapApp2 floormapApp) {
        context = ctx;
        this.floormapApp = floormapApp;

        ListView viewByListView = new ListView(ctx);
        viewByListView.setDivider(null);
        // Only "all" starts checked, so the initial applyFilters call shows every button.
        filterItems.add(new ViewByItem(ctx.getResources().getString(R.string.all), true));
        filterItems.add(new ViewByItem(ctx.getResources().getString(R.string.none), false));
        filterItems.add(new ViewByItem(ctx.getResources().getString(R.string.device) + "-" + ctx.getResources().getString(R.string.all), false));
        filterItems.add(new ViewByItem(ctx.getResources().getString(R.string.area) + "-" + ctx.getResources().getString(R.string.all), false));
        filterItems.add(new ViewByItem(ctx.getResources().getString(R.string.light_device), false));
        filterItems.add(new ViewByItem(ctx.getResources().getString(R.string.switch_device), false));
        filterItems.add(new ViewByItem(ctx.getResources().getString(R.string.sensor_device), false));
        filterItems.add(new ViewByItem(ctx.getResources().getString(R.string.meter_device), false));
        filterItems.add(new ViewByItem(ctx.getResources().getString(R.string.other_device), false));

        // Runs before the adapter exists; applyFilters does not use the adapter and returns at
        // once if no floormap is current.
        applyFilters();

        filterAdapter = new ViewByAdapter(ctx, filterItems);
        viewByListView.setAdapter(filterAdapter);
        viewByListView.setOnItemClickListener(this);

        popupWindow = new PopupWindow(
                viewByListView,
                (int) ctx.getResources().getDimension(R.dimen.x340),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.pull_down));
        popupWindow.setOutsideTouchable(true);
    }

    public boolean isShowing() {
        if (popupWindow. isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    public void show(View anchor, int xOff, int yOff){
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Item 0 or 1 is checked and every other item is cleared. Item 2 toggles and clears 0, 1
        // and 4 to 8 but leaves 3. Item 3 toggles and clears only 0 and 1. Items 4 to 8 toggle and
        // clear 0 to 2. Example: with "all" checked, tapping 4 leaves only 4 checked, so only
        // light buttons stay visible.
        switch (position) {
            case 0:
                filterItems.get(0).setChecked(true);
                for (int i = 1; i < filterItems.size(); i++) {
                    filterItems.get(i).setChecked(false);
                }
                break;
            case 1:
                filterItems.get(1).setChecked(true);
                filterItems.get(0).setChecked(false);
                for (int i = 2; i < filterItems.size(); i++) {
                    filterItems.get(i).setChecked(false);
                }
                break;
            case 2:
                filterItems.get(2).setChecked(!filterItems.get(2).isChecked());
                filterItems.get(0).setChecked(false);
                filterItems.get(1).setChecked(false);
                for (int i = 4; i < filterItems.size(); i++) {
                    filterItems.get(i).setChecked(false);
                }
                break;
            case 3:
                filterItems.get(3).setChecked(!filterItems.get(3).isChecked());
                for (int i = 0; i < 2; i++) {
                    filterItems.get(i).setChecked(false);
                }
                break;
            case 4:
                filterItems.get(4).setChecked(!filterItems.get(4).isChecked());
                  for (int i = 0; i < 3; i++) {
                    filterItems.get(i).setChecked(false);
            }
                break;
            case 5:
                filterItems.get(5).setChecked(!filterItems.get(5).isChecked());
                for (int i = 0; i < 3; i++) {
                    filterItems.get(i).setChecked(false);
            }
                break;
            case 6:
                filterItems.get(6).setChecked(!filterItems.get(6).isChecked());
                for (int i = 0; i < 3; i++) {
                    filterItems.get(i).setChecked(false);
            }
                break;
            case 7:
                filterItems.get(7).setChecked(!filterItems.get(7).isChecked());
            for (int i = 0; i < 3; i++) {
                filterItems.get(i).setChecked(false);
            }
                break;
            case 8:
                filterItems.get(8).setChecked(!filterItems.get(8).isChecked());
            for (int i = 0; i < 3; i++) {
                filterItems.get(i).setChecked(false);
            }
                break;
        }

        // Copies the flags so an empty selection can be detected. Tapping the only checked toggle
        // item again, such as 4 when nothing else is checked, unchecks everything, and this block
        // then falls back to "none" alone.
        List<Boolean> states = new ArrayList<Boolean>();
        for (ViewByItem entity : filterItems) {
            if (!entity.isChecked()) {
                states.add(false);
            } else {
                states.add(true);
            }
        }
        if (!states.contains(true)) { // nothing selected: fall back to none
            filterItems.get(1).setChecked(true);
            filterItems.get(0).setChecked(false);
            for (int i = 2; i < filterItems.size(); i++) {
                filterItems.get(i).setChecked(false);
            }
        }
        // Visibility is recomputed before the list is redrawn, and the listener runs last, after
        // both the map and the list reflect the new flags.
        applyFilters();
        filterAdapter.notifyDataSetChanged();
        if (filterListener != null) {
            filterListener.onFilterChanged();
        }
    }

    /**
     * Starts from all hidden, and every checked item only switches views to VISIBLE, except item
     * 1, which hides again, so checked items combine as a union. Example: with 4 and 6 checked,
     * type-1 buttons in the light category and those in the sensor category are both shown.
     */
    public void applyFilters() {
        // With no current floormap, the button list is not read and nothing changes.
        if (FloormapScreen.currentFloormap == null) {
            return;
        }

        hideAllDevices();

        for (int i = 0; i < filterItems.size(); i++) {
            ViewByItem vbEntity = filterItems.get(i);
            if (i == 0 && vbEntity.isChecked()) {
                showAllDevices();
            }

            // After onItemClick or hide, item 1 is never checked together with another item, so
            // this only repeats the hidden state set above.
            if (i == 1 && vbEntity.isChecked()) { // none
                hideAllDevices();
            }

            if (i == 2 && vbEntity.isChecked()) {
                showDeviceTypeOne();
            }

            if (i == 3 && vbEntity.isChecked()) {
                showDeviceTypeTwo();
            }

            if (i == 4 && vbEntity.isChecked()) {
                showLightDevices();
            }

            if (i == 5 && vbEntity.isChecked()) {
                showSwitchDevices();
            }

            if (i == 6 && vbEntity.isChecked()) {
                showSensorDevices();
            }

            if (i == 7 && vbEntity.isChecked()) {
                showMeterDevices();
            }

            if (i == 8 && vbEntity.isChecked()) {
                showOtherDevices();
            }
        }
    }

    /**
     * Ids with no entry in zonesById are skipped, so a button not registered in DeviceStore is
     * neither shown nor hidden.
     */
    private void showAllDevices() {
        for (int id : floormapApp.getButtonIds()) {
            if (DeviceStore.getInstance().
                    zonesById.containsKey(id)) {
                DeviceStore.getInstance().
                        zonesById.get(id).getView().
                        setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideAllDevices() {
        for (int id : floormapApp.getButtonIds()) {
            if (DeviceStore.getInstance().
                    zonesById.containsKey(id)) {
                DeviceStore.getInstance().
                        zonesById.get(id).getView().
                        setVisibility(View.GONE);
            }
        }
    }

    /**
     * Type filters check only SensorButton.getType. This one shows type-1 buttons.
     */
    private void showDeviceTypeOne() {
        for (int id : floormapApp.getButtonIds()) {
            if (DeviceStore.getInstance().
                    zonesById.containsKey(id)) {
                SensorButton fb = DeviceStore.getInstance().
                        zonesById.get(id);

                if (fb.getType() == 1) {
                    fb.getView().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows type-2 buttons, with no category check.
     */
    private void showDeviceTypeTwo() {
        for (int id : floormapApp.getButtonIds()) {
            if (DeviceStore.getInstance().
                    zonesById.containsKey(id)) {
                SensorButton fb = DeviceStore.getInstance().
                        zonesById.get(id);

                if (fb.getType() == 2) {
                    fb.getView().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Category filters consider only type-1 buttons whose base entity id is in profilesByKey. A
     * button is shown when Device.categoryOf of its device type equals the category constant; a
     * button whose profile is missing stays hidden.
     */
    private void showLightDevices() {
        for (int id : floormapApp.getButtonIds()) {
            if (DeviceStore.getInstance().
                    zonesById.containsKey(id)) {
                SensorButton fb = DeviceStore.getInstance().
                        zonesById.get(id);

                if (fb.getType() == 1 &&
                        DeviceStore.getInstance().
                        profilesByKey.containsKey(fb.getBaseEntityId())) {
                    Device ep = DeviceStore.getInstance().
                            profilesByKey.get(fb.getBaseEntityId());
                    if (Device.CATEGORY_LIGHT.equals(
                            Device.categoryOf(ep.getDeviceType()))) {
                        fb.getView().setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Same lookup as the light filter, but matching CATEGORY_SWITCH.
     */
    private void showSwitchDevices() {
        for (int id : floormapApp.getButtonIds()) {
            if (DeviceStore.getInstance().
                    zonesById.containsKey(id)) {
                SensorButton fb = DeviceStore.getInstance().
                        zonesById.get(id);

                if (fb.getType() == 1 &&
                        DeviceStore.getInstance().
                        profilesByKey.containsKey(fb.getBaseEntityId())) {
                    Device ep = DeviceStore.getInstance().
                            profilesByKey.get(fb.getBaseEntityId());
                    if (Device.CATEGORY_SWITCH.equals(
                            Device.categoryOf(ep.getDeviceType()))) {
                        fb.getView().setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Same lookup, but matching CATEGORY_SENSOR.
     */
    private void showSensorDevices() {
        for (int id : floormapApp.getButtonIds()) {
            if (DeviceStore.getInstance().
                    zonesById.containsKey(id)) {
                SensorButton fb = DeviceStore.getInstance().
                        zonesById.get(id);

                if (fb.getType() == 1 &&
                        DeviceStore.getInstance().
                        profilesByKey.containsKey(fb.getBaseEntityId())) {
                    Device ep = DeviceStore.getInstance().
                            profilesByKey.get(fb.getBaseEntityId());
                    if (Device.CATEGORY_SENSOR.equals(
                            Device.categoryOf(ep.getDeviceType()))) {
                        fb.getView().setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Same lookup, but matching CATEGORY_METER.
     */
    private void showMeterDevices() {
        for (int id : floormapApp.getButtonIds()) {
            if (DeviceStore.getInstance().
                    zonesById.containsKey(id)) {
                SensorButton fb = DeviceStore.getInstance().
                        zonesById.get(id);

                if (fb.getType() == 1 &&
                        DeviceStore.getInstance().
                                profilesByKey.containsKey(fb.getBaseEntityId())) {
                    Device ep = DeviceStore.getInstance().
                            profilesByKey.get(fb.getBaseEntityId());
                    if (Device.CATEGORY_METER.equals(
                            Device.categoryOf(ep.getDeviceType()))) {
                        fb.getView().setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Same lookup, but comparing the category with the literal below instead of a named constant.
     */
    private void showOtherDevices() {
        for (int id : floormapApp.getButtonIds()) {
            if (DeviceStore.getInstance().
                    zonesById.containsKey(id)) {
                SensorButton fb = DeviceStore.getInstance().
                        zonesById.get(id);

                if (fb.getType() == 1 &&
                        DeviceStore.getInstance().
                                profilesByKey.containsKey(fb.getBaseEntityId())) {
                    Device ep = DeviceStore.getInstance().
                            profilesByKey.get(fb.getBaseEntityId());
                    if ("".equals(
                            Device.categoryOf(ep.getDeviceType()))) {
                        fb.getView().setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Resets the flags to "all" only and reapplies, which makes every mapped button visible.
     * Unlike onItemClick, it neither calls notifyDataSetChanged nor calls the listener.
     */
    public void hide() {
        filterItems.get(0).setChecked(true);
        for (int i = 1; i < filterItems.size(); i++) {
            filterItems.get(i).setChecked(false);
        }
        applyFilters();
    }

    /**
     * True only while item 0 is checked. After any other pick this is false, even if every button
     * happens to be visible.
     */
    public boolean isAllSeen() {
        if (filterItems.get(0).isChecked()) {
            return true;
        }

        return false;
    }

    /**
     * Likewise true only while item 1 is checked.
     */
    public boolean isAllHidden() {
        if (filterItems.get(1).isChecked()) {
            return true;
        }

        return false;
    }

    public void setListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * Called at the end of onItemClick, after visibility and the list have been updated.
     */
    public interface FilterListener {
        public void onFilterChanged();
    }
}
