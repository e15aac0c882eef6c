/*
 * Base for the command managers, each of which fills its params map with a command id and fields,
 * sends it and can serialise it with toJson for logging. It also records user-facing messages. It
 * resolves the icon for an entity and icon category from the choice stored in ItemStore. When no
 * usable choice is stored, it picks a default and writes it back so later lookups find it.
 */
package app.command;

import android.content.Context;
import android.graphics.Bitmap;

import app.database.ItemStore;
import app.database.SmartHomeDbHelper;
import app.device.store.DeviceStore;
import app.devicelist.Device;
import app.entity.BaseEntity2;
import app.message.MessageRecorder;

import com.evleren.SmartHome.utils.CommonUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class BaseCommandManager {
    /**
     * One map per manager instance; each request clears and refills it, so toJson reflects only
     * the request built last.
     */
    HashMap<String, Object> params = new HashMap<>();

    /**
     * The message is always added to MessageRecorder with msgType; the toast appears only when
     * toastEnable is true.
     */
    public void showMessage(Context context, String message, int msgType, boolean toastEnable) {
        if (toastEnable) {
            CommonUtils.showToast(context, message);
        }
        MessageRecorder.getInstance().addMessage(message, msgType);
    }

    /**
     * For the versionThree category the entity is cast to Device, so callers must pass a Device
     * for that category.
     */
    public static DeviceIcon getDeviceIcon(Context context, BaseEntity2 entity, int iconCategoryType) {
        DeviceStore.NameCode info = ItemStore.getInstance(context).getIconInfo(entity.getId(), iconCategoryType);
        if (info == null) { // nothing stored yet, fall back to the default icon
            if (iconCategoryType == SmartHomeDbHelper.versionThree) {
                return getIconByEntity(context, (Device) entity);
            }
            return getIconByType(context, entity, iconCategoryType);
        } else {
            // A stored row whose name is null is treated like no row and goes through the same
            // default-picking fallback.
            if (info.name == null) {
                if (iconCategoryType == SmartHomeDbHelper.versionThree) {
                    return getIconByEntity(context, (Device) entity);
                }
                return getIconByType(context, entity, iconCategoryType);
            }
            if (info.code == DeviceStore.modeOn) { // icon loaded as a bitmap from the stored path
                DeviceIcon icon = new DeviceIcon();
                icon.bitmap = CommonUtils.loadSmallRoundedBitmap(context, info.name);
                icon.path = info.name;
                icon.type = DeviceStore.modeOn;
                return icon;
            } else if (info.code == DeviceStore.modeOff) {
                return new DeviceIcon(DeviceStore.modeOff, info.name);
            } else {
                return new DeviceIcon(DeviceStore.modeOff, info.name);
            }
        }
    }

    /**
     * Takes the icon name from the device type's entry in deviceTypeNames. It uses
     * unknownDeviceType when the type is absent or its icon name is empty, then stores that name
     * as modeOff under the device id and category versionThree.
     */
    public static DeviceIcon getIconByEntity(Context context, Device device) {
        String name = "";
        if (DeviceStore.getInstance().deviceTypeNames.containsKey(device.getDeviceType())) {
            name = DeviceStore.getInstance().deviceTypeNames.get(device.getDeviceType()).getIconName();
        }
        if (name.compareTo("") == 0) {
            name = DeviceStore.unknownDeviceType;
        }
        ItemStore.getInstance(context).setIconInfo(device.getId(), SmartHomeDbHelper.versionThree, new DeviceStore.NameCode(name, DeviceStore.modeOff));
        return new DeviceIcon(DeviceStore.modeOff, name);
    }

    /**
     * versionOne maps to groupLightType, versionTwo to sceneCommonType and versionFour to
     * daytimeMode; other categories store and return an empty name.
     */
    public static DeviceIcon getIconByType(Context context, BaseEntity2 entity, int iconCategoryType) {
        String defaultName = "";
        if (iconCategoryType == SmartHomeDbHelper.versionOne) {
            defaultName = DeviceStore.groupLightType;
        } else if (iconCategoryType == SmartHomeDbHelper.versionTwo) {
            defaultName = DeviceStore.sceneCommonType;
        } else if (iconCategoryType == SmartHomeDbHelper.versionFour) {
            defaultName = DeviceStore.daytimeMode;
        }
        ItemStore.getInstance(context).setIconInfo(entity.getId(), iconCategoryType, new DeviceStore.NameCode(defaultName, DeviceStore.modeOff));
        return new DeviceIcon(DeviceStore.modeOff, defaultName);
    }

    /**
     * Serialises whatever params currently holds through JSONObject's map constructor.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject(params);
        return jsonObject.toString();
    }

    /**
     * Fields are package-private so getDeviceIcon can fill them directly; there the bitmap is set
     * only for modeOn icons and left null for static ones.
     */
    public static class DeviceIcon {
        int type;
        String path; // static icon name or path
        Bitmap bitmap;

        public DeviceIcon() {
        }

        public DeviceIcon(int type, String path) {
            this.type = type;
            this.path = path;
        }

        public DeviceIcon(Bitmap bitmap, int type, String path) {
            this.type = type;
            this.path = path;
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public int getType() {
            return type;
        }

        public String getPath() {
            return path;
        }
    }
}
