/*
 * Handles the reply to a schedule removal. On success it drops the schedule id from
 * DeviceStore.groupsByKey and notifies RemoveScheduleNotifier's listeners; on failure it shows a
 * toast through the owner. In both cases the localized result also goes to ResultDialogManager.
 */
package app.command;

import android.content.Context;
import android.widget.Toast;

import com.evleren.SmartHome.release.R;

import app.device.store.DeviceStore;
import app.logging.AppLogger;
import com.evleren.SmartHome.utils.ResultDialogManager;

import org.json.JSONException;
import org.json.JSONObject;

class RemoveScheduleHandler implements ResponseHandler {
    final RemoveScheduleNotifier owner;

    RemoveScheduleHandler(RemoveScheduleNotifier n){ owner = n; }

    @Override
    public void onResponse(Context ctx, boolean bSuccess, JSONObject jsonObj) throws JSONException {
        AppLogger.getInstance().log(jsonObj.toString());

        String info = "";
        String rspMsg = "";
        if(bSuccess) {
            // Appending the int to the empty string gives the id as a map key, e.g. 7 becomes "7";
            // scheduleid is read only on success.
            info += jsonObj.getInt("scheduleid");
            //移除本地数据
            if (DeviceStore.getInstance().groupsByKey.containsKey(info))
                DeviceStore.getInstance().groupsByKey.remove(info);
            rspMsg = ctx.getResources().getString(R.string.remove_schedule_success_msg);

            owner.notifyListeners(bSuccess, info);
        } else {
            rspMsg = ctx.getResources().getString(R.string.remove_schedule_failed_msg);

            //显示错误消息
            owner.showMessage(ctx, rspMsg, Toast.LENGTH_LONG, false);
        }

        ResultDialogManager.getInstance().showMessage(bSuccess, rspMsg);

    }
}
