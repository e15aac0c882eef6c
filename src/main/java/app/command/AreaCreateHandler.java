/*
 * Handles the reply to an area-creation request. It parses the area name, map id and an "x,y"
 * coordinate string from the reply. On success it builds a GroupEntity2 with the returned group
 * id, creation time and default color, and stores it in DeviceStore.devicesByKey under that id. On
 * failure it shows the failure message instead. In both cases the owning AreaCreator's listeners
 * receive the parsed values.
 */
package app.command;

import android.content.Context;
import android.graphics.Color;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

import app.database.ItemStore;
import app.database.SmartHomeDbHelper;
import app.device.store.DeviceStore;
import app.group.GroupEntity2;
import app.logging.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

class AreaCreateHandler implements ResponseHandler {
    AreaCreator owner;

    AreaCreateHandler(AreaCreator owner){
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean errcode, JSONObject jsonObj) throws JSONException {
        AppLogger.getInstance().log(jsonObj.toString());
        // These keep "" and 0 on failure, so listeners then get an empty id and point 0.
        String areaid = "";
        int areapoint = 0;
        String areaname = jsonObj.getString("groupname");
        int maplocation = jsonObj.getInt("mapappid");
        String loc = jsonObj.getString("coordsvalue");
        // The string must hold two comma-separated floats. "12.5,40" gives x 12.5 and y 40. A
        // string without a comma throws before any store or listener is touched.
        String[] locstrs = loc.split(",");
        float x = Float.parseFloat(locstrs[0]);
        float y = Float.parseFloat(locstrs[1]);
        if(errcode){
            areaid = ""+jsonObj.getInt("groupid");
            areapoint = jsonObj.getInt("coordsid");

            GroupEntity2 group = new GroupEntity2();
            group.setId(areaid);
            group.setName(areaname);
            group.setIcon(BaseCommandManager.getDeviceIcon(context, group, SmartHomeDbHelper.versionOne));
            group.setCreateTime(System.currentTimeMillis());
            // The item time stored here is the same value just set on the group, so the two stay
            // in step.
            ItemStore.getInstance(context).setItemTime(areaid, SmartHomeDbHelper.versionOne, SmartHomeDbHelper.typeOne, group.getCreateTime());

            int defaultColor = DeviceStore.getInstance().defaultColor;
            int R = Color.red(defaultColor);
            int G = Color.green(defaultColor);
            int B = Color.blue(defaultColor);

            // The HSV form of the default color is written into the group's own hsv array, next to
            // the packed color set below.
            Color.RGBToHSV(R, G, B, group.getHsv());
            group.setColor(defaultColor);

            DeviceStore.getInstance().devicesByKey.put(areaid, group);
        }
        else{
            ResultDialogManager.getInstance().showMessage(false, String.format(context.getResources().getString(R.string.create_area_failed_msg), areaname));
            owner.showMessage(context, String.format(context.getResources().getString(R.string.create_area_failed_msg), areaname), 1, false);
        }

                owner.notifyListeners(errcode, areaid, areaname, maplocation, areapoint, x, y);
    }

}
