/*
 * Parses a progress report and passes its fields unchanged to ProgressNotifier's listeners.
 */
package app.command;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

class ProgressReportHandler implements ResponseHandler {

	final ProgressNotifier owner;

	ProgressReportHandler(ProgressNotifier owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(Context context, boolean success, JSONObject jsonObj) throws JSONException {

		// Numeric ids become strings, e.g. deviceid 12 becomes "12"; the four counts are required,
		// and a missing one throws JSONException.
		String deviceid = "" + jsonObj.getInt("deviceid");
		String endpointid = "" + jsonObj.getInt("endpointid");
		String ieeeaddr = jsonObj.getString("ieeeaddr");
		String tokenid = jsonObj.getString("tokenid");
		int allcount = jsonObj.getInt("allcount");
		int completecnt = jsonObj.getInt("completecnt");
		int failcnt = jsonObj.getInt("failcnt");
		int skipcnt = jsonObj.getInt("skipcnt");
		// The step is optional and stays 0 when absent.
		int step = 0;
		if (jsonObj.has("step")) {
			step = jsonObj.getInt("step");
		}

		owner.notifyListeners(success, deviceid, ieeeaddr, endpointid, tokenid, step, allcount,
				completecnt, failcnt, skipcnt);
	}

}
