/*
 * Handles one page of power-consumption records: it turns each JSON entry into a PowerRecord and
 * appends it to the endpoint's list in DeviceStore. A full page of 100 triggers the next request
 * through PowerConsumptionCmd, starting after the last id. A shorter page ends the query and hands
 * the whole accumulated list to the command's single listener. A failure shows a toast and reports
 * false with whatever has been collected so far.
 */
package app.command;

import android.content.Context;
import android.widget.Toast;

import app.res.AppConfig;
import app.device.store.DeviceStore;
import app.devicelist.Device;
import app.power.PowerRecord;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;
import com.evleren.SmartHome.utils.ResultDialogManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PowerConsumptionHandler implements ResponseHandler
{
    final PowerConsumptionCmd powerCmd;

    PowerConsumptionHandler(PowerConsumptionCmd powerCmd)
    {
        this.powerCmd = powerCmd;
    }

    @Override
    public void onResponse(Context ctx, boolean success, JSONObject jsonObj)
        throws JSONException
    {
        // The value is discarded, but getInt still makes "startkeyid" required: without it a
        // JSONException is thrown before anything is stored.
        jsonObj.getInt("startkeyid");
        String devid = "" + jsonObj.getInt("deviceid");
        String macaddr = jsonObj.getString("macaddr");
        int epid = jsonObj.getInt("epid");
        String deviceName = "";

        // Responses for endpoints that are not in profilesByKey are dropped, with no listener
        // callback and no message.
        if (DeviceStore.getInstance().profilesByKey.containsKey(devid + "-" + epid))
        {
            Device ep = DeviceStore.getInstance().profilesByKey.get(devid + "-" + epid);
            deviceName = ep.getName();

            if (success)
            {
                int endPCId = 0;
                long startUTCTime = 0;

                JSONArray datas = jsonObj.getJSONArray("list");
                // The count is taken before the loop because it alone decides, further down,
                // whether another page is fetched.
                int rspCount = datas.length();

                if (datas.length() > 0)
                {
                    for (int i = 0; i < datas.length(); ++i)
                    {
                        PowerRecord pc = new PowerRecord();

                        JSONObject obj = datas.getJSONObject(i);
                        endPCId = obj.getInt("id");

                        // utctime is counted in hours and converted to milliseconds, so 2 becomes
                        // 7,200,000 ms. The date fields below are derived from that value.
                        long time = obj.getLong("utctime") * 3600 * 1000;
                        // Overwritten on each entry, so after the loop it holds the last record's
                        // hour and becomes the start time of the next page.
                        startUTCTime = obj.getLong("utctime");
                        int year = CommonUtils.getYear(time);
                        int month = CommonUtils.getMonth(time);
                        int day = CommonUtils.getDayOfMonth(time);
                        int hour = CommonUtils.getHourOfDay(time);

                        // energy is divided by 1000, so 1500 is stored as 1.5.
                        float power = (float) obj.getDouble("energy") / 1000;

                        pc.setDeviceId(devid);
                        pc.setMacAddr(macaddr);
                        pc.setEpId(epid);
                        pc.setYear(year);
                        pc.setMonth(month);
                        pc.setDay(day);
                        pc.setHour(hour);
                        // Converts the milliseconds back to whole hours, which gives the original
                        // utctime value.
                        pc.setUtcHours(time / 1000 / 3600);
                        pc.setPower(power);

                        // Appending, rather than replacing, is what lets the pages build up one
                        // list across several responses.
                        ep.getPowerRecords().add(pc);

                    }
                }

                // a full page means more records remain; continue from the last id
                if (rspCount >= 100)
                {
                    // endPCId is the last id on the page and goes out as startPCId. Because it is
                    // nonzero, the request does not clear the list or overwrite the stored end
                    // time.
                    powerCmd.requestPowerRecords(Integer.valueOf(devid).intValue(), macaddr, epid,
                        startUTCTime, ep.getEndTime(), endPCId);
                }
                else
                {
                    if (null != powerCmd.listener)
                    {
                        // The listener gets the endpoint's full list from every page of this
                        // query, not just the final page.
                        powerCmd.listener.onPowerRecordsResult(true, ep.getPowerRecords(), devid,
                            "" + epid);
                    }

                    if (AppConfig.debugEnabled)
                    {
                        // Shown only when AppConfig.debugEnabled is set. It reports the total
                        // number of records collected.
                        ResultDialogManager
                            .getInstance()
                            .showMessage(
                                success,
                                "设备：" + ep.getName() + ",本次查询一共获取到 "
                                    + ep.getPowerRecords().size() + "条数据。");
                    }
                }
            }
            else
            {
                // The failure text is a string resource formatted with the endpoint's name.
                String rspMsg = String.format(
                    ctx.getResources().getString(
                        R.string.exception_msg_get_power_consumption_failed), deviceName);

                powerCmd.showMessage(ctx, rspMsg, Toast.LENGTH_LONG, false);

                if (null != powerCmd.listener)
                {
                    // On failure the listener still gets the list, which can hold records from
                    // earlier pages of the same query.
                    powerCmd.listener.onPowerRecordsResult(false, ep.getPowerRecords(), devid,
                        "" + epid);
                }
            }
        }
    }

}
