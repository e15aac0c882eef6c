/*
 * Turns a diagnostic reply into multi-line text for the owning view. Replies for other entities
 * are ignored. A failed reply shows the failure text and the retry alert. A successful one is
 * walked key by key in a fixed order, and each key that is present appends a label and its value.
 * Device and endpoint ids are looked up in the device store for their names, falling back to a
 * not-found label. A JSON error stops the walk, but the text built so far is still shown.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.view.View;

import app.res.AppConfig;
import app.core.base.command.DiagnosticRequester;
import app.device.store.DeviceStore;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;
import com.evleren.SmartHome.utils.ResultDialogManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Formats the diagnostic report of the shown device into the info text.
 */
class DiagnosticResponseHandler implements DiagnosticRequester.DiagnosticListener {
    final DiagnosticView owner;
    private final Context context;

    DiagnosticResponseHandler(DiagnosticView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onDiagnosticResult(boolean result, String epDeviceId, JSONObject diagnosticInfo) {
        // Only a reply whose device id equals the owner's entity id is handled. Any other leaves
        // the view untouched, spinner included.
        if (epDeviceId.compareTo(this.owner.entity.getId()) != 0) {
            return;
        }
        // The spinner is hidden on both success and failure.
        this.owner.progressBar.setVisibility(View.GONE);
        if (!result) {
            this.owner.failureText.setVisibility(View.VISIBLE);
            // The alert's action asks again, and the failure text stays visible until that retry.
            this.owner.dialog.show();
        } else {
            // Built by appending. Each entry starts on a new line, and the number of tabs shows
            // nesting: one for top-level fields, two for area and scene entries, three for scene
            // lists and four for the scenes in them. For example, {"deviceid":12,"uptime":300}
            // gives the device id label with 12, two tabs, the device name label with the name or
            // not-found, then a new tab-indented line with the uptime label and 300.
            String info = "";
            try {
                if (diagnosticInfo.has("deviceid")) {
                    info += ("\n" + context.getResources().getString(R.string.label_device_id)
                            + diagnosticInfo.getInt("deviceid") + "\t\t"
                            + context.getResources().getString(R.string.label_device_name));
                    // Sensors are keyed by the device id as a decimal string, so id 12 looks up
                    // "12".
                    if (DeviceStore.getInstance().sensorsByKey.containsKey("" + diagnosticInfo.getInt("deviceid"))) {
                        info += DeviceStore.getInstance().sensorsByKey.get("" + diagnosticInfo.getInt("deviceid")).getName();
                    } else {
                        info += context.getResources().getString(R.string.not_found);
                    }
                }
                if (diagnosticInfo.has("epid")) {
                    info += ("\n\t" + context.getResources().getString(R.string.label_ep_id)
                            + diagnosticInfo.getInt("epid") + "\t\t"
                            + context.getResources().getString(R.string.label_ep_name));
                    // The endpoint key is built from both the device id and the endpoint id. If
                    // epid is present without deviceid, getInt throws and the walk ends in the
                    // catch.
                    if (DeviceStore.getInstance().profilesByKey.containsKey(CommonUtils.buildEndpointKey(
                            "" + diagnosticInfo.getInt("deviceid"), "" + diagnosticInfo.getInt("epid")))) {
                        info += DeviceStore.getInstance().profilesByKey.get(CommonUtils.buildEndpointKey(
                                "" + diagnosticInfo.getInt("deviceid"), "" + diagnosticInfo.getInt("epid"))).getName();
                    } else {
                        info += context.getResources().getString(R.string.not_found);
                    }
                }
                if (diagnosticInfo.has("uptime")) {
                    info += ("\n\t" + context.getResources().getString(R.string.label_uptime)
                            + diagnosticInfo.getInt("uptime"));
                }
                if (diagnosticInfo.has("voltage")) {
                    info += ("\n\t" + context.getResources().getString(R.string.label_voltage)
                            + diagnosticInfo.getInt("voltage"));
                }
                // "curgroup" is an object with an optional id and name. The name follows on the
                // same line after two tabs.
                if (diagnosticInfo.has("curgroup")) {
                    info += ("\n\t" + context.getResources().getString(R.string.label_current_area));
                    JSONObject group = diagnosticInfo.getJSONObject("curgroup");
                    if (group.has("id")) {
                        info += ("\n\t\t" + context.getResources().getString(R.string.label_area_id) + group.getInt("id"));
                    }
                    if (group.has("name")) {
                        info += ("\t\t" + context.getResources().getString(R.string.label_area_name) + group.getString("name"));
                    }
                }
                if (diagnosticInfo.has("curscene")) {
                    info += ("\n\t" + context.getResources().getString(R.string.label_current_scene));
                    JSONObject scene = diagnosticInfo.getJSONObject("curscene");
                    if (scene.has("id")) {
                        info += ("\n\t\t" + context.getResources().getString(R.string.label_scene_id) + scene.getInt("id"));
                    }
                    if (scene.has("name")) {
                        info += ("\t\t" + context.getResources().getString(R.string.label_scene_name) + scene.getString("name"));
                    }
                }
                // Appended as the text true or false.
                if (diagnosticInfo.has("scenevalid")) {
                    info += ("\n\t" + context.getResources().getString(R.string.label_scene_valid)
                            + diagnosticInfo.getBoolean("scenevalid"));
                }
                if (diagnosticInfo.has("groupcapacity")) {
                    info += ("\n\t" + context.getResources().getString(R.string.label_area_capacity)
                            + diagnosticInfo.getInt("groupcapacity"));
                }
                if (diagnosticInfo.has("scenecapacity")) {
                    info += ("\n\t" + context.getResources().getString(R.string.label_scene_capacity)
                            + diagnosticInfo.getInt("scenecapacity"));
                }
                if (diagnosticInfo.has("numberreset")) {
                    info += ("\n\t" + context.getResources().getString(R.string.label_reset_number)
                            + diagnosticInfo.getInt("numberreset"));
                }
                // Each "local" entry holds an area and an optional scene list. An empty array
                // prints "[  ]" after the label so the section is not left blank.
                if (diagnosticInfo.has("local")) {
                    info += ("\n\t" + context.getResources().getString(R.string.label_local));
                    JSONArray local = diagnosticInfo.getJSONArray("local");
                    if (local.length() == 0) {
                        info += "[  ]";
                    }
                    // For each entry, the area id goes on a new line and the name on the same
                    // line. Its scenes follow one per line, one tab deeper than the scene list
                    // label.
                    for (int idx = 0; idx < local.length(); idx++) {
                        JSONObject localItem = local.getJSONObject(idx);
                        if (localItem.has("groupid")) {
                            info += ("\n\t\t" + context.getResources().getString(R.string.label_area_id) + localItem.getInt("groupid"));
                        }
                        if (localItem.has("groupname")) {
                            info += ("\t\t" + context.getResources().getString(R.string.label_area_name) + localItem.getString("groupname"));
                        }
                        if (localItem.has("scenelist")) {
                            info += ("\n\t\t\t" + context.getResources().getString(R.string.label_scene_list));
                            JSONArray sceneList = localItem.getJSONArray("scenelist");
                            if (sceneList.length() == 0) {
                                info = info + "[  ]";
                            }
                            for (int idx2 = 0; idx2 < sceneList.length(); idx2++) {
                                JSONObject scene = sceneList.getJSONObject(idx2);
                                if (scene.has("sceneid")) {
                                    info += (("\n\t\t\t\t" + context.getResources().getString(R.string.label_scene_id)) + scene.getInt("sceneid"));
                                }
                                if (scene.has("scenename")) {
                                    info += (("\t\t" + context.getResources().getString(R.string.label_scene_name)) + scene.getString("scenename"));
                                }
                            }
                        }
                    }
                }
                // Same layout as the local section, applied to the "remote" array.
                if (diagnosticInfo.has("remote")) {
                    info += ("\n\t" + context.getResources().getString(R.string.label_remote));
                    JSONArray remote = diagnosticInfo.getJSONArray("remote");
                    if (remote.length() == 0) {
                        info += "[  ]";
                    }
                    for (int idx = 0; idx < remote.length(); idx++) {
                        JSONObject remoteItem = remote.getJSONObject(idx);
                        if (remoteItem.has("groupid")) {
                            info += ("\n\t\t" + context.getResources().getString(R.string.label_area_id) + remoteItem.getInt("groupid"));
                        }
                        if (remoteItem.has("groupname")) {
                            info += ("\t\t" + context.getResources().getString(R.string.label_area_name) + remoteItem.getString("groupname"));
                        }
                        if (remoteItem.has("scenelist")) {
                            info += ("\n\t\t\t" + context.getResources().getString(R.string.label_scene_list));
                            JSONArray sceneList = remoteItem.getJSONArray("scenelist");
                            if (sceneList.length() == 0) {
                                info = info + "[  ]";
                            }
                            for (int idx2 = 0; idx2 < sceneList.length(); idx2++) {
                                JSONObject scene = sceneList.getJSONObject(idx2);
                                if (scene.has("sceneid")) {
                                    info += (("\n\t\t\t\t" + context.getResources().getString(R.string.label_scene_id)) + scene.getInt("sceneid"));
                                }
                                if (scene.has("scenename")) {
                                    info += (("\t\t" + context.getResources().getString(R.string.label_scene_name)) + scene.getString("scenename"));
                                }
                            }
                        }
                    }
                }
            } catch (JSONException ex) {
                // A missing or wrongly typed nested value ends the walk and skips every later
                // section. The message dialog appears only when debug is enabled.
                ex.printStackTrace();
                if (AppConfig.debugEnabled) {
                    ResultDialogManager.getInstance().showMessage(false, "JSON parse error,commandid = 178," + ex.toString());
                }
            }
            // Runs after the try, so partial text is shown even after a parse error, and it
            // replaces whatever text was there before.
            this.owner.diagnosticInfo.setText(info);
        }
    }
}
