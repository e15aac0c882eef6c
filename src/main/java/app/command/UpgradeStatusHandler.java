/*
 * Reads "status" and "upgrade_step" from an upgrade progress reply and forwards them to the
 * DfuOtaProgressSender.
 */
package app.command;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

class UpgradeStatusHandler implements ResponseHandler
{
    final DfuOtaProgressSender upgradeCmd;

    UpgradeStatusHandler(DfuOtaProgressSender upgradeCmd)
    {
        this.upgradeCmd = upgradeCmd;
    }

    @Override
    public void onResponse(Context ctx, boolean success, JSONObject jsonObj)
        throws JSONException
    {
        int status = jsonObj.getInt("status");
        int upgradeStep = jsonObj.getInt("upgrade_step");

        // notifyProgress takes the step first and the status second, which is the reverse of the
        // order they are read.
        upgradeCmd.notifyProgress(upgradeStep, status);
    }

}
