/*
 * Holds one floor-map configuration: its ids, the set of zone button ids placed on it, display
 * settings and two colours. The buttons and the bitmap are not stored here. They are looked up by
 * id in the DeviceStore singleton (zonesById and floorsById) each time they are requested, so
 * results follow the store's current contents. deviceNum and groupNum are caches that addButton
 * and removeButton refresh through recountButtons.
 */
package com.evleren.SmartHome.floormap;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.device.store.DeviceStore;
import app.devicelist.Device;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FloormapApp2{
    private int id;
    private String name;
    private int deviceNum = 0, groupNum = 0;
    private int floormapId;
    private Set<Integer> buttonIds = new HashSet<>();
    private boolean enabled = true; //enabling resets scale, dpi and metres to null
    private Float scale = null;
    private Integer dpi = null;
    private Float metres = null;

    /**
     * getMinColor and setMinColor use colorOn, which defaults to green. getMaxColor and
     * setMaxColor use colorOff, which defaults to red.
     */
    private int colorOn = Color.GREEN, colorOff = Color.RED;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setFloormapId(int floormapId) {
        this.floormapId = floormapId;
    }

    public int getMapId() {
        return floormapId;
    }

    /**
     * Returns the internal set itself. Adding or removing ids through it skips recountButtons, so
     * deviceNum and groupNum are not updated.
     */
    public Set<Integer> getButtonIds() {
        return buttonIds;
    }

    public boolean containsButton(int buttonId){
        if(buttonIds.contains(buttonId))
            return true;
        else
            return false;
    }

    /**
     * Returns null when the id is not on this map or the store no longer has that zone.
     */
    public SensorButton getButton(int buttonId) {
        SensorButton floormapButton = null;
        if (containsButton(buttonId)){
            if (DeviceStore.getInstance().zonesById.containsKey(buttonId))
                floormapButton = DeviceStore.getInstance().zonesById.get(buttonId);
        }
        return floormapButton;
    }

    /**
     * A duplicate id leaves the set unchanged, but the counts are still recomputed.
     */
    public void addButton(int buttonId){
        this.buttonIds.add(buttonId);
        recountButtons();
    }

    public void removeButton(int buttonId){
        if(containsButton(buttonId)){
            this.buttonIds.remove(buttonId);

            recountButtons();
        }
    }

    /**
     * Counts only ids that still exist in zonesById. Type 1 counts toward deviceNum, type 2 toward
     * groupNum, and other types count toward neither. For example, ids {5, 7, 9} where 5 is type
     * 1, 7 is type 2 and 9 is missing from the store give deviceNum 1 and groupNum 1.
     */
    private void recountButtons(){
        int deviceIndex = 0, groupIndex = 0;
        for (int buttonId : buttonIds){
            if(DeviceStore.getInstance().zonesById.containsKey(buttonId)){
                SensorButton button = DeviceStore.getInstance().zonesById.get(buttonId);
                if(button.getType() == 1)
                    deviceIndex ++;
                else if (button.getType() == 2)
                    groupIndex ++;
            }
        }

        setDeviceNum(deviceIndex);
        setGroupNum(groupIndex);
    }

    /**
     * Null when floorsById has no entry for floormapId or when the item finds no matching file.
     */
    public Bitmap getFloormapBitmap() {
        Bitmap floormapBitmap = null;
        if(DeviceStore.getInstance().floorsById.containsKey(floormapId)){
            FloormapItem item = DeviceStore.getInstance().floorsById.get(floormapId);
            floormapBitmap = item.getBitmap();
        }
        return floormapBitmap;
    }

    /**
     * Builds a new list on each call. It keeps only buttons whose device is a Device with
     * getDeviceType() equal to 263, in the set's iteration order.
     */
    public List<SensorButton> getSensorButtons(){
        List<SensorButton> sensorButtons = new ArrayList<>();
        for(int buttonId : buttonIds){
            if(DeviceStore.getInstance().zonesById.containsKey(buttonId)){
                SensorButton item = DeviceStore.getInstance().zonesById.get(buttonId);
                if(item.getDevice() != null && item.getDevice() instanceof Device){
                    Device device = (Device)item.getDevice();
                    if(device.getDeviceType() == 263){
                        sensorButtons.add(item);
                    }
                }
            }
        }
        return sensorButtons;
    }

    public void setUseDefault(boolean enabled) {
        this.enabled = enabled;
        if(this.enabled == true){
            setScale(null);
            setDpi(null);
            setRadius(null);
        }
    }

    public boolean isUseDefault() {
        return enabled;
    }

    public void setScale(Float scale) {
        this.scale = scale;
    }

    public Float getScale() {
        return scale;
    }

    public void setDpi(Integer dpi) {
        this.dpi = dpi;
    }

    public Integer getDpi() {
        return dpi;
    }

    public void setRadius(Float metres) {
        this.metres = metres;
    }

    public Float getRadius() {
        return metres;
    }

    public void setMinColor(int colorOn) {
        this.colorOn = colorOn;
    }

    public int getMinColor() {
        return colorOn;
    }

    public void setMaxColor(int colorOff) {
        this.colorOff = colorOff;
    }

    public int getMaxColor() {
        return colorOff;
    }
}
