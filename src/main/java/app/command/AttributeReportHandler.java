/*
 * Turns an unsolicited attribute report for one endpoint into three results. It updates the cached
 * Device's on/off and level, and it fills a fresh DeviceAttributes with on/off, level, lumx and
 * occupancy. It also composes a message that starts with the formatted current time and a "<br/>"
 * and then gains one localized sentence per reported attribute. Sentences and cache updates need
 * the endpoint to be in DeviceStore, while the DeviceAttributes is filled either way. The key,
 * attributes, message and incoming success flag all go to DeviceStatusNotifier.notifyListeners.
 */
package app.command;

import android.content.Context;

import com.evleren.SmartHome.release.R;

import app.attribute.DeviceAttributes;
import app.devicelist.Device;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 属性上报消息处理器
 * <p>
 * 处理设备属性主动上报的消息，包括：
 * <ul>
 *   <li>解析设备属性变化</li>
 *   <li>更新设备状态缓存</li>
 *   <li>生成属性变化描述文本</li>
 *   <li>通知设备属性监听器</li>
 * </ul>
 * 此处理器处理的是设备主动上报的属性变化，不是响应请求的结果。
 * </p>
 *
 */
class AttributeReportHandler implements ResponseHandler {
    
    /**
     * 设备状态通知器引用
     */
    final DeviceStatusNotifier owner;

    /**
     * 构造函数
     *
     * @param owner 设备状态通知器
     */
    AttributeReportHandler(DeviceStatusNotifier owner) {
        this.owner = owner;
    }

    
    /**
     * 处理属性上报消息
     * <p>
     * 处理流程：
     * 1. 解析设备ID和端点ID
     * 2. 构建设备唯一标识
     * 3. 解析属性值（开关、等级、步阶、亮度等）
     * 4. 更新本地缓存
     * 5. 生成操作提示文本
     * 6. 通知属性监听器
     * </p>
     *
     * @param ctx 应用上下文
     * @param bSuccess 是否成功
     * @param jsonObj 响应JSON对象，包含设备ID、端点ID和属性值
     * @throws JSONException JSON解析异常
     */
    @Override
    public void onResponse(Context ctx, boolean bSuccess, JSONObject jsonObj) throws JSONException {
        //提取通知内容
        int deviceid = jsonObj.getInt("deviceid");
        int epid = jsonObj.getInt("endpointid");
        // Same "deviceid-endpointid" form used as the profilesByKey key, e.g. deviceid 5 and
        // endpointid 2 give "5-2".
        String keyid = deviceid + "-" + epid;

        JSONObject obj = jsonObj.getJSONObject("attrs");
        // Sentences are appended directly after this prefix with no separator between them, so an
        // unknown endpoint leaves just the time and the break.
        String rspMsg = CommonUtils.formatDateTime(System.currentTimeMillis()) + "<br/>";

        //更新本地缓存
        Device profile = DeviceStore.getInstance().profilesByKey.get(keyid);
        // Created anew for each report, so only the attributes present in this message are set on
        // it.
        DeviceAttributes attr = new DeviceAttributes();

        //开关
        if(obj.has("onoff")) {
            // Only exactly 1 counts as on; 0 or any other integer counts as off.
            boolean onoff = (1 == obj.getInt("onoff"));
            attr.setOnOff(onoff);
            if(profile != null) {
                //更新onoff
                profile.setOn(onoff);
                if (onoff)
                    rspMsg += String.format(ctx.getResources().getString(R.string.device_on_report_msg), profile.getName());
                else
                    rspMsg += String.format(ctx.getResources().getString(R.string.device_off_report_msg), profile.getName());
            }
        }

        //步阶
        if(obj.has("levelstep")) {
            if(profile != null) {
                // A step of 0 picks the up text and any other value picks the down text; the step
                // itself is stored neither on attr nor on the profile.
                if(0 == obj.getInt("levelstep"))
                    rspMsg += String.format(ctx.getResources().getString(R.string.device_up_report_msg), profile.getName());
                else
                    rspMsg += String.format(ctx.getResources().getString(R.string.device_down_report_msg), profile.getName());
            }
        }

        //按键数上报
        if(obj.has("scene_btn_num")) {
            // The button count only adds text; it reaches no cache and no attr field.
            if(profile != null) {
                rspMsg += String.format(ctx.getResources().getString(R.string.device_button_num_report_msg), profile.getName(), obj.getInt("scene_btn_num"));
            }
        }
        
        if (obj.has("level")) {
            int level = obj.getInt("level");
            attr.setLevel(level);

            if(profile != null) {
                //更新brightness
                profile.setLevel(level);
                rspMsg += String.format(ctx.getResources().getString(R.string.device_level_report_msg), profile.getName(), level);
            }
        }

        if(obj.has("lumx")) {
            int lum = obj.getInt("lumx");
            // Illuminance goes to attr only; the cached profile is not changed for lumx, and the
            // same holds for occupancy below.
            attr.setLumx(lum);

            if(profile != null) {
                rspMsg += String.format(ctx.getResources().getString(R.string.device_lum_report_msg), profile.getName(), lum);
            }
        }

        if (obj.has("occupied")) {
            // Same rule as on/off: 1 means occupied, anything else means unoccupied.
            boolean occupied = (1 == obj.getInt("occupied"));
            attr.setOccupied(occupied);

            if(profile != null) {
                if(occupied) {
                    //拼装有人通知
                    rspMsg += String.format(ctx.getResources().getString(R.string.device_occupied_report_msg), profile.getName());
                } else {
                    //拼装无人通知
                    rspMsg += String.format(ctx.getResources().getString(R.string.device_unoccupied_report_msg), profile.getName());
                }
            }
        }

        //通知监听者
        owner.notifyListeners(bSuccess, keyid, attr, rspMsg);
    }
    
}
