package app.command;

import android.content.Context;
import android.widget.Toast;

import app.device.store.DeviceStore;
import app.logging.AppLogger;

import com.evleren.SmartHome.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组成员更新消息处理器
 * <p>
 * 处理设备加入组的结果通知，包括：
 * <ul>
 *   <li>解析设备ID和端点ID</li>
 *   <li>更新本地组成员缓存</li>
 *   <li>通知组成员变更监听器</li>
 *   <li>支持事务处理模式</li>
 * </ul>
 * </p>
 *
 */
class GroupUpdateHandler implements ResponseHandler {
    
    /**
     * 组成员通知器引用
     */
    final GroupMemberNotifier owner;

    /**
     * 构造函数
     *
     * @param owner 组成员通知器
     */
    GroupUpdateHandler(GroupMemberNotifier owner) {
        this.owner = owner;
    }

    /**
     * 处理组成员更新消息
     * <p>
     * 处理流程：
     * 1. 解析设备ID和端点ID
     * 2. 获取操作结果
     * 3. 更新本地缓存
     * 4. 通知监听器（支持事务模式）
     * </p>
     *
     * @param ctx 应用上下文
     * @param bSuccess 是否成功
     * @param jsonObj 响应JSON对象，包含设备ID、端点ID和结果
     * @throws JSONException JSON解析异常
     */
    @Override
    public void onResponse(Context ctx, boolean bSuccess, JSONObject jsonObj) throws JSONException {
        AppLogger.getInstance().log(jsonObj.toString());

        String info = "";
        String rspMsg = "";
        // The device ID and group ID are required and throw JSONException if missing, while epid
        // and transactionid are optional.
        String deviceid = "" + jsonObj.getInt("deviceid");
        String epid = "";
        // A transaction ID of 0, whether absent or explicit, selects the ordinary listeners below.
        int transactionid = 0;
        if(jsonObj.has("transactionid"))
            transactionid = jsonObj.getInt("transactionid");
        if(jsonObj.has("epid"))
            epid = "" + jsonObj.getInt("epid");
        String groupid = "" + jsonObj.getInt("groupid");
        String devicename = "";
        String groupname = "";

        //设备唯一标识
        info = CommonUtils.buildEndpointKey(deviceid, epid);

        //获取设备和组名称
        if(DeviceStore.getInstance().profilesByKey.get(info) != null)
            devicename = DeviceStore.getInstance().profilesByKey.get(info).getName();
        // The group name stays empty when the group is not in the local store.
        if(DeviceStore.getInstance().devicesByKey.get(groupid) != null)
            groupname = DeviceStore.getInstance().devicesByKey.get(groupid).getName();

        int result = jsonObj.getInt("success");
        // Code 138 means the device was already a member, so it is handled like a successful add.
        if(result == 0 || result == 138) {//增加成功，已经存在
            //本地数据保存正确数据
            if (DeviceStore.getInstance().devicesByKey.get(groupid) != null) {
                // The member key is added again even when the member already exists; the set
                // keeps one copy.
                DeviceStore.getInstance().devicesByKey.get(groupid).getDeviceIds().add(info);
            }
            bSuccess = true;
        } else {//增加失败
            // The passed-in success flag is ignored; only the result code decides the outcome.
            bSuccess = false;
            
            //显示错误消息
            owner.showMessage(ctx, rspMsg, Toast.LENGTH_LONG, false);
        }

        //处理消息回调
        if(transactionid != 0) {
            //正常结果监听器,通知本地房间状态受到影响
            owner.notifyTransListeners(bSuccess, groupid, groupname, info, devicename, transactionid);
        } else {//没有事务处理，直接处理结果
            //处理普通回调
            owner.notifyListeners(bSuccess, groupid, groupname, info, devicename, rspMsg);
        }
    }
    
}
