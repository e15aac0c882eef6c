/*
 * Applies a scene update reply, either a rename or a priority change, to the scene held in
 * DeviceStore.statesByKey, then shows a localized result dialog. The kind of change is told only
 * by the reply's fields, checking scenename first and then opt. Listeners on SceneManager hear
 * only of successes; failures are shown as messages.
 */
package app.command;

import android.content.Context;

import app.device.store.DeviceStore;
import app.logging.AppLogger;
import app.res.scene.SceneEntity2;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

import org.json.JSONException;
import org.json.JSONObject;

class SceneUpdateHandler implements ResponseHandler {

    SceneUpdateHandler(SceneManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject jsonObj) throws JSONException {
                    AppLogger.getInstance().log(jsonObj.toString());
                    String sceneid = "" + jsonObj.getInt("sceneid");
                    // scenename holds the name currently stored, or stays empty when the scene is
                    // unknown, so the messages then show an empty old name.
                    String scenename = "";
                    String rspMsg = "";
                    if (DeviceStore.getInstance().statesByKey.containsKey(sceneid))
                        scenename = DeviceStore.getInstance().statesByKey.get(sceneid).getName();
                    //if there is scenename field in returned JSON, it means rename scene command
                    if (jsonObj.has("scenename")) {
                        String name = jsonObj.getString("scenename");
                        // A name equal to the stored one ends handling at once, with no dialog and
                        // no listener call, whether or not the reply reports success, e.g.
                        // renaming "Kitchen" to "Kitchen".
                        if (name.equals(scenename))	return;
                        if (success) {
                            // The store is updated only when the scene is present, but listeners
                            // are told either way.
                            if (DeviceStore.getInstance().statesByKey.get(sceneid) != null)	DeviceStore.getInstance().statesByKey.get(sceneid).setName(name);
                            rspMsg = String.format(context.getResources().
                                    getString(R.string.rename_scene_success_msg), scenename, name);
                            owner.notifyNameChanged(true, sceneid, name);
                        }
                        else {
                            rspMsg = String.format(context.getResources().getString(R.string.rename_scene_failed_msg), scenename, name);
                            owner.showMessage(context, rspMsg, 1, false);
                        }
                    }
                    //otherwise, an "opt" field in returned JSON means change priority command
                    else if (jsonObj.has("opt")) {
                        JSONObject opt = jsonObj.getJSONObject("opt");
                        // overridesecs stays 0 unless the priority is the override value, in line
                        // with SceneManager sending it only then.
                        int priority = opt.getInt("priority");
                        int overridesecs = 0;
                        if (priority == SceneEntity2.PRIORITY_OVERRIDE)    overridesecs = opt.getInt("overridesecs");
                        if (success) {
                            // Both fields are set together, so an earlier override duration is
                            // reset to 0 when the priority changes to a non-override value.
                            if (DeviceStore.getInstance().statesByKey.get(sceneid) != null) {
                                DeviceStore.getInstance().statesByKey.get(sceneid).setPriority(priority);
                                DeviceStore.getInstance().statesByKey.get(sceneid).setOverrideSecs(overridesecs);
                            }
                            rspMsg = String.format(context.getResources().
                                    getString(R.string.change_scene_priority_success_msg), scenename);
                            owner.notifyPriorityChanged(true, sceneid, priority, overridesecs);
                        }
                        else {
                            rspMsg = String.format(context.getResources().
                                    getString(R.string.change_scene_priority_failed_msg), scenename);
                            owner.showMessage(context, rspMsg, 1, false);
                        }
                    }
                    // Reached on both outcomes of either branch; a reply with neither field shows
                    // the dialog with an empty message.
                    ResultDialogManager.getInstance().showMessage(success, rspMsg);
    }

    private final SceneManager owner;
}
