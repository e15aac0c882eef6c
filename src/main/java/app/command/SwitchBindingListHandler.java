/*
 * Rebuilds DeviceStore.controllersByName from the binding-list reply. Each entry whose source MAC
 * and endpoint resolve to a known device gets one SwitchBindEntity holding its bind requests. An
 * autobind object may add a device target, a group target or both, and a btnscene object adds a
 * button-scene binding. After parsing, group and binding syncs are requested and the owner's
 * listeners get the errcode.
 */
package app.command;

import android.content.Context;

import app.devicelist.SwitchBindEntity;
import app.device.store.DeviceStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SwitchBindingListHandler implements ResponseHandler {
    SwitchBindingInfoRequest owner;

    SwitchBindingListHandler(SwitchBindingInfoRequest owner){
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean errcode, JSONObject jsonObj) throws JSONException {
        // The map is cleared even when errcode is false or the list is absent, so in those cases
        // it ends up empty.
        DeviceStore.getInstance().controllersByName.clear();
        JSONArray lists;
        if(jsonObj.has("list")){
            lists = jsonObj.getJSONArray("list");
        }else{
            lists = new JSONArray();
        }

        for(int m = 0; m < lists.length(); m++){
            JSONObject list = lists.getJSONObject(m);
            String srcextaddr = list.getString("srcextaddr");
            int epid = list.getInt("epid");

            String key1 = SwitchBindingInfoRequest.lookupEndpointKey(owner, srcextaddr, epid);
            // An entry whose source address and endpoint pair has no known device is skipped, and
            // parsing goes on with the later entries.
            if(key1 == null){
                continue;
            }

            SwitchBindEntity entity;
            // List entries for the same source device share one entity, so their requests pile up
            // on it.
            if(!DeviceStore.getInstance().controllersByName.containsKey(key1)){
                entity = new SwitchBindEntity();
                entity.setDeviceId(key1);
                DeviceStore.getInstance().controllersByName.put(key1, entity);
            }

            if(list.has("autobind")){
                JSONObject urls = list.getJSONObject("autobind");
                if(urls.has("dstaddr")) {
                    String dstAddr = urls.getString("dstaddr");

                    int epd = urls.getInt("epid");
                    // Colons are stripped from the destination address before the lookup, so
                    // "00:11:22" is looked up as "001122"; the source address is used as given.
                    // When no device matches, key2 is null and the device request is still added
                    // with it.
                    String key = dstAddr.replaceAll(":", "");

                    String key2 = SwitchBindingInfoRequest.lookupEndpointKey(owner, key, epd);
                    SwitchBindEntity.BindRequest request = new SwitchBindEntity.BindRequest(SwitchBindEntity.TARGET_DEVICE, key2, null);
                    DeviceStore.getInstance().controllersByName.get(key1).addBindRequest(request);
                }
                if(urls.has("groupid")){
                    int groupid = urls.getInt("groupid");
                    SwitchBindEntity.BindRequest request = new SwitchBindEntity.BindRequest(SwitchBindEntity.TARGET_GROUP, null, ""+groupid);
                    DeviceStore.getInstance().controllersByName.get(key1).addBindRequest(request);
                }
            }

            if(list.has("btnscene")){
                JSONObject urls = list.getJSONObject("btnscene");
                int btnnum = urls.getInt("btnnumber");
                int sceneid = urls.getInt("sceneid");
                int groupid = urls.getInt("groupid");
                SwitchBindEntity.SceneBindRequest request = new SwitchBindEntity.SceneBindRequest(btnnum, ""+groupid, ""+sceneid);
                DeviceStore.getInstance().controllersByName.get(key1).addBindRequest(request);
            }

        }

        SyncAllGroupNotifier.getInstance().requestSync();
        BindingSyncNotifier.getInstance().requestSync();
        owner.notifyListeners(errcode);
    }
}
