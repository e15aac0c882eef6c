/*
 * Handles one page of schedule-log results and drives the paging. Each reply cancels the owner's
 * timeout timer and merges the page into DeviceStore.wiresById, keyed by log id. A full page
 * requests the next one from the last id. A short page sorts everything collected and exports it
 * using the owner's progress dialog. A failed reply dismisses the dialog and shows an error.
 */
package app.command;

import android.content.Context;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

import app.schedule.Item;
import app.lib.core.schedule.ScheduleLogExporter;
import app.device.store.DeviceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ScheduleLogHandler implements ResponseHandler {
    ScheduleLogRequester owner;

    ScheduleLogHandler(ScheduleLogRequester owner){
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean errcode, JSONObject jsonObj) throws JSONException {
        int startid = jsonObj.getInt("startid");
        int lastlogid = 0;
        int count = 0;
        // The timer is cancelled and cleared on every reply, success or failure, so its timeout
        // message cannot follow a reply.
        if(owner.timeoutTimer != null){
            owner.timeoutTimer.cancel();
            owner.timeoutTimer = null;
        }

        if (errcode) {
            // startid 0 marks the first page, so entries from an earlier run are dropped. Later
            // pages add to what is already stored.
            if (startid == 0) {
                DeviceStore.getInstance().wiresById.clear();
            }
            if(jsonObj.has("count")){
                int resultCount = jsonObj.getInt("count");
            }
            if (jsonObj.has("list")) {
                JSONArray lists = jsonObj.getJSONArray("list");
                count = lists.length();
                if(lists.length() > 0) {
                    for (int i = 0; i < lists.length(); i++) {
                        JSONObject item = lists.getJSONObject(i);
                        int id = item.getInt("id");
                        int scheduleid = item.getInt("scheduleid");
                        String action = item.getString("action");
                        long timestamp = item.getInt("timestamp");
                        Item sLog = new Item(id, scheduleid, action, timestamp);
                        DeviceStore.getInstance().wiresById.put(id, sLog);
                        // Entries are read in list order, so the last entry's id becomes the start
                        // for the next request.
                        lastlogid = id;
                    }
                }
            }

            // a full page of 20 entries means more logs may follow
            if(count >= 20) {
                // For example, 20 entries ending at id 57 request the next page from id 57.
                // Nineteen or fewer entries, or no list at all, end the paging and start the
                // export.
                owner.requestLogs(lastlogid, owner.progressDialog);
            }
            else{
                owner.setLoading(true);
                List<Item> logData = new ArrayList<>();
                for (Map.Entry<Integer, Item> item:
                        DeviceStore.getInstance().wiresById.entrySet()) {
                    logData.add(item.getValue());
                }

                // The export order comes from ItemComparator, not from the store's iteration
                // order.
                Collections.sort(logData, new ItemComparator(this));
                ScheduleLogExporter builder = new ScheduleLogExporter(logData);
                // The dialog is dismissed, relabelled and handed to the exporter. Without a dialog
                // the export runs with none.
                if(owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                    owner.progressDialog.setMessage(context.getResources().getString(R.string.exporting));
                    builder.setDialog(owner.progressDialog);
                }
                builder.export();
            }

        }
        else{
            String msg = context.getResources().getString(R.string.get_schedule_log_failed);
            // When there is no progress dialog, a failure shows nothing.
            if(owner.progressDialog != null) {
                owner.progressDialog.dismiss();
                ResultDialogManager.getInstance().showMessage(false, msg);
                owner.showMessage(context, msg, 1, false);
            }
        }
    }


}
