/*
 * Parses the mode scene reply into a mode id and an ordered set of scene ids. On success it
 * applies the ids to the stored mode scene. It passes both values to ModeSceneSender's listeners
 * either way.
 */
package app.command;

import android.content.Context;

import app.device.store.DeviceStore;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply 154 {modesceneid, sceneids}: when it succeeds, the mode scene in the store
 * takes the scene ids it now runs.
 */
class ModeSceneHandler implements ResponseHandler {
    final ModeSceneSender owner;

    ModeSceneHandler(ModeSceneSender owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        String modeId = "" + json.getInt("modesceneid");
        // LinkedHashSet keeps the reply's order and drops repeats, so [3, 5, 3] becomes "3", "5".
        Set<String> ids = new LinkedHashSet<>();
        JSONArray sceneIds = json.getJSONArray("sceneids");
        for (int i = 0; i < sceneIds.length(); i++) {
            ids.add("" + sceneIds.getInt(i));
        }
        if (success && DeviceStore.getInstance().statesByKey.containsKey(modeId)) {
            DeviceStore.getInstance().statesByKey.get(modeId).setNormalSceneIds(ids);
        }
        owner.notifyListeners(success, modeId, ids);
    }
}
