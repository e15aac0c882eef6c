/*
 * Reads a scene's pause state from bit 0 of "statebits", stores it on the matching scene in
 * DeviceStore and notifies ScenePauseCmd's listeners.
 */
package app.command;

import android.content.Context;

import app.device.store.DeviceStore;

import org.json.JSONException;
import org.json.JSONObject;

class ScenePauseHandler implements ResponseHandler
{
    final ScenePauseCmd scenePauseCmd;

    ScenePauseHandler(ScenePauseCmd scenePauseCmd)
    {
        this.scenePauseCmd = scenePauseCmd;
    }

    @Override
    public void onResponse(Context ctx, boolean success, JSONObject jsonObj)
        throws JSONException
    {
        String sceneId = "" + jsonObj.getInt("sceneid");
        int stateBits = jsonObj.getInt("statebits");
        // Only the lowest bit counts, so statebits 3 gives true and 2 gives false.
        boolean isPause = (stateBits & 0x01) == 1;

        // Unknown scene ids skip the store update, but listeners are still notified below.
        if (DeviceStore.getInstance().statesByKey.containsKey(sceneId))
        {
            DeviceStore.getInstance().statesByKey.get(sceneId).setPaused(isPause);
        }

        scenePauseCmd.notifyListeners(success, sceneId, isPause);
    }
}
