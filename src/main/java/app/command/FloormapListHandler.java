package app.command;

import android.content.Context;

import app.device.store.DeviceStore;

import com.evleren.SmartHome.floormap.FloormapItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces the stored floor plans with the list received: id, file name and the MD5 a downloaded
 * plan is checked against; their pictures are looked for in the floor-map folder.
 */
class FloormapListHandler implements ResponseHandler {
    final SceneManager2 owner;

    FloormapListHandler(SceneManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject jsonObj) throws JSONException {
        if (success) {
            // On success the list must be present, or getJSONArray throws before the store is
            // cleared.
            JSONArray list = jsonObj.getJSONArray("list");
            // Clearing before filling drops plans absent from the new list. A failed reply keeps
            // the old ones.
            DeviceStore.getInstance().floorsById.clear();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                FloormapItem floormap = new FloormapItem();
                floormap.setId(item.getInt("mapid"));
                floormap.setName(item.getString("filename"));
                floormap.setMd5(item.getString("filemd5"));
                // Every plan gets the same folder, and only the file name tells their pictures
                // apart.
                floormap.setPath(FileDownloadManager.floormapDir);
                DeviceStore.getInstance().floorsById.put(floormap.getId(), floormap);
            }
        }
        owner.notifyListeners(success);
    }
}
