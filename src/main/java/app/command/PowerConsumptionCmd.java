/*
 * A singleton that requests power-consumption records for one device endpoint in pages of 100. The
 * first page clears the endpoint's stored record list and records the query's end time.
 * PowerConsumptionHandler then appends each page to that list and calls requestPowerRecords again,
 * from the last record id, until a page comes back with fewer than 100 entries. Only one listener
 * is kept, and it receives the full accumulated list.
 */
package app.command;

import app.device.store.DeviceStore;
import app.devicelist.Device;
import app.power.PowerRecord;

import java.util.List;

public class PowerConsumptionCmd extends BaseCommandManager
{
    private static PowerConsumptionCmd instance = null;
    
    public static synchronized PowerConsumptionCmd getInstance()
    {
        if (null == instance)
        {
            instance = new PowerConsumptionCmd();
        }
        
        return instance;
    }
    
    private PowerConsumptionCmd()
    {
        MessageDispatcher.getInstance().registerHandler(200,
            new PowerConsumptionHandler(this));
    }

    /**
     * startPCId 0 marks the first page, and any other value continues from that record id without
     * touching the stored list.
     */
    public void requestPowerRecords(int devid, String macaddr, int epid, long startTime, long endTime, int startPCId)
    {
        params.clear();
        
        params.put("commandid", 199);
        params.put("deviceid", devid);
        params.put("macaddr", macaddr);
        params.put("epid", epid);
        params.put("start", startTime);
        params.put("end", endTime);
        params.put("startkeyid", startPCId);
        // The page size must match the handler's rspCount >= 100 test, which decides whether
        // another page is requested.
        params.put("count", 100);
        
        // first page: reset the collected records
        if (startPCId == 0)
        {
            // Endpoints are keyed "deviceid-epid", so device 12 with endpoint 3 gives "12-3". An
            // unknown endpoint on the first page sends nothing.
            if (!DeviceStore.getInstance().profilesByKey.containsKey(devid+"-"+epid)) 
            {
                return;
            }

            Device ep = DeviceStore.getInstance().profilesByKey.get(devid+"-"+epid);
            // The list is cleared before the send so that records from an earlier query cannot mix
            // with the new pages.
            ep.getPowerRecords().clear();
            // The end time is stored on the endpoint because follow-up pages read it back from
            // there, not from this call.
            ep.setEndTime(endTime);
        }
        
        MessageDispatcher.getInstance().send(params);
    }

    /**
     * A single listener that the handler reads directly, and setListener replaces any earlier one.
     */
    PowerConsumptionListener listener;

    public void setListener(PowerConsumptionListener listener)
    {
        this.listener = listener;
    }

    public interface PowerConsumptionListener
    {
        public void onPowerRecordsResult(boolean success, List<PowerRecord> powerRecords, String devid, String epid);
    }
    
    
}
