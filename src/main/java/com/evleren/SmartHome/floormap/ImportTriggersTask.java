/*
 * Runs on the thread started by HeatMapHelper.importTriggersFromFile. It parses the trigger file,
 * saves the triggers to the store, and then posts message 64 with the transaction id to
 * FloormapScreen's refresh handler.
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;
import android.os.Message;

import app.database.OccupancySensorTriggersStore;

import java.util.List;

/**
 * Runnable for import triggers from an input file.
 *
 */
final class ImportTriggersTask implements Runnable {

    final Context context;

    final String filePath;

    final  int transId;

    ImportTriggersTask(Context context, final String filePath, final int transId) {
        this.context = context;
        this.filePath = filePath;
        this.transId = transId;
    }

    @Override
    public void run() {
        List<OccupancySensorTriggersStore.SensorTrigger> triggers =
                (List<OccupancySensorTriggersStore.SensorTrigger>) (List) HeatMapHelper.
                        readTriggersFromFile(context, filePath);
        OccupancySensorTriggersStore.getInstance(context).saveTriggers((List) triggers);
        // With no handler set, the triggers are still saved, but no message is sent.
        if (FloormapScreen.refreshHandler != null) {
            Message m = new Message();
            m.what = 64;
            m.arg1 = transId;
            FloormapScreen.refreshHandler.sendMessage(m);
        }
    }
}
