/*
 * Requests the switch binding list with command id 277 and reports completion to named
 * SwitchBindingListener callbacks. The singleton's constructor registers a
 * SwitchBindingListHandler under id 278 on the first getInstance call. That handler parses the
 * list and resolves each MAC and endpoint pair to a device key through findEndpointKey.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

import app.devicelist.Device;
import app.device.store.DeviceStore;

public class SwitchBindingInfoRequest extends BaseCommandManager{
    private Map<String, SwitchBindingListener> listeners = new HashMap<>();

    private static SwitchBindingInfoRequest instance;

    // lets the response handler reach the private lookup
    static String lookupEndpointKey(SwitchBindingInfoRequest owner, String mac, int endpointid){
        return owner.findEndpointKey(mac, endpointid);
    }

    public static SwitchBindingInfoRequest getInstance(){
        synchronized (SwitchBindingInfoRequest.class){
            if(instance == null){
                instance = new SwitchBindingInfoRequest();
            }
        }
        return instance;
    }
    private SwitchBindingInfoRequest(){
        MessageDispatcher.getInstance().registerHandler(278, new SwitchBindingListHandler(this));
    }

    /**
     * Scans DeviceStore.profilesByKey and returns the key of the first entry, in the map's
     * iteration order, whose MAC equals mac exactly and whose endpoint id matches. It returns null
     * when none does. The match is case-sensitive, and each lookup is a full pass over the map.
     */
    private String findEndpointKey(String mac, int endpointid){
        for(Map.Entry<String, Device> entry: DeviceStore.getInstance().profilesByKey.entrySet()){
            if(entry.getValue().getMacAddr().compareTo(mac) == 0 && entry.getValue().getEndpointId() == endpointid){
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * The inherited params are cleared first, so only the command id is sent.
     */
    public void requestBindingInfo(){
        params.clear();
        params.put("commandid", 277);
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String name, SwitchBindingListener listener){
        listeners.put(name, listener);
    }

    public void notifyListeners(boolean errcode){
        for (Map.Entry<String, SwitchBindingListener> i : listeners.entrySet()){
            if(i.getValue() != null){
                i.getValue().onResult(errcode);
            }
        }
    }

    public interface SwitchBindingListener{
        public void onResult(boolean errcode);
    }
}
