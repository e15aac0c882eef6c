/*
 * Applies a mode-scene sync reply by setting, for each entry in list, the linked general scene ids
 * on the matching cached state. It then notifies ModeSceneSyncManager with an empty message
 * whether the reply succeeded or failed.
 */
package app.command;

import android.content.Context;

import app.device.store.DeviceStore;

import com.evleren.SmartHome.release.R;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ModeSceneSyncResponseHandler implements ResponseHandler {
    final ModeSceneSyncManager owner;

    ModeSceneSyncResponseHandler(ModeSceneSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean result, JSONObject jsonObj) throws JSONException {
        if (result) {
            JSONArray modeScenes = jsonObj.getJSONArray("list");
            for (int i = 0; i < modeScenes.length(); i++) {
                JSONObject temp = modeScenes.getJSONObject(i);
                int modeSceneId = temp.getInt("modesceneid");
                JSONArray normalSceneIds = temp.getJSONArray("gensceneids");
                // LinkedHashSet keeps first-seen order and drops repeats, so gensceneids [4, 7, 4]
                // becomes {"4", "7"}.
                Set<String> normalSceneIdList = new LinkedHashSet<>();
                for (int j = 0; j < normalSceneIds.length(); j++) {
                    int value = normalSceneIds.getInt(j);
                    normalSceneIdList.add("" + value);
                }
                // Mode scenes not already present in statesByKey are skipped, not created.
                if (DeviceStore.getInstance().statesByKey.containsKey("" + modeSceneId)) {
                    DeviceStore.getInstance().statesByKey.get("" + modeSceneId).setNormalSceneIds(normalSceneIdList);
                }
            }
        } else {
            // A failure is recorded without a toast, and the store is left unchanged.
            owner.showMessage(context, context.getResources().getString(R.string.exception_msg_sync_mode_scene_list_failed),
                    1, false);
        }
        owner.notifyResult(result, "");
    }
}
