/*
 * Static checks on a proposed floormap name: whether it is empty or all spaces, and whether an
 * existing room already uses it.
 */
package com.evleren.SmartHome.floormap;

import android.text.TextUtils;

import app.device.store.DeviceStore;
import com.evleren.SmartHome.utils.CommonUtils;

import java.util.Map;

public class FloormapNameUtils {

    public static boolean isBlankOrInvalid(String name){
        return TextUtils.isEmpty(name) || CommonUtils.isAllSpaces(name);
    }

    /**
     * The match is exact and case-sensitive across all rooms; a null name throws
     * NullPointerException from compareTo.
     */
    public static boolean isNameUsed(String name){
        for(Map.Entry<Integer,FloormapApp2> entry: DeviceStore.getInstance().roomsById.entrySet()){
            if(name.compareTo(entry.getValue().getName()) == 0){
                return true;
            }
        }
        return false;
    }
}
