/*
 * Handles the gateway's reply to an attribute write, first finding the cached Device by its
 * "deviceid-epid" key. When the reply's success code is 0, it stores the written value on the
 * matching Device field and shows a success dialog. Any other code shows a failure dialog and a
 * toast. The cluster and attribute id pair selects both the message text and the field, matching
 * the ids WriteAttributeManager sends. Every reply for a cached device ends by passing the
 * outcome, key, ids and raw value to WriteAttributeManager's listeners.
 */
package app.command;

import android.content.Context;
import android.widget.Toast;

import com.evleren.SmartHome.mainClas.MainActivity;
import com.evleren.SmartHome.release.R;

import app.devicelist.Device;
import app.device.store.DeviceStore;
import app.logging.AppLogger;
import com.evleren.SmartHome.utils.ResultDialogManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 属性写入响应处理器
 * <p>
 * 处理设备属性写入的响应消息（主题ID: 108），包括：
 * <ul>
 *   <li>校验写入结果</li>
 *   <li>更新本地设备属性缓存</li>
 *   <li>通知属性写入监听器</li>
 *   <li>记录操作日志</li>
 * </ul>
 * </p>
 *
 */
class WriteAttributeResponseHandler implements ResponseHandler {
    
    /**
     * 属性写入管理器引用
     */
    final WriteAttributeManager writeManager;

    /**
     * 构造函数
     *
     * @param writeManager 属性写入管理器
     */
    WriteAttributeResponseHandler(WriteAttributeManager writeManager) {
        // writeManager supplies showMessage for the failure toast and holds the listeners notified
        // at the end.
        this.writeManager = writeManager;
    }

    
    /**
     * 处理属性写入响应
     * <p>
     * 处理流程：
     * 1. 记录日志
     * 2. 获取目标设备
     * 3. 判断集群和属性ID
     * 4. 更新本地缓存中的属性值
     * 5. 通知监听器
     * 6. 显示操作结果
     * </p>
     *
     * @param ctx 应用上下文
     * @param success 是否成功
     * @param jsonObj 响应JSON对象，包含设备信息、集群、属性和新值
     * @throws JSONException JSON解析异常
     */
    @Override
    public void onResponse(Context ctx, boolean success, JSONObject jsonObj) throws JSONException {
        // 记录日志
        AppLogger.getInstance().log(jsonObj.toString());

        // Rebuilds the key in the same "deviceid-epid" form that
        // WriteAttributeManager.sendAttribute splits, e.g. deviceid 12 and epid 1 give "12-1".
        String info = jsonObj.getInt("deviceid") + "-" + jsonObj.getInt("epid");
        // A reply for a device not in the cache stops here: no dialog, toast or listener call
        // happens.
        if(!DeviceStore.getInstance().profilesByKey.containsKey(info))
            return;
        Device device = DeviceStore.getInstance().profilesByKey.get(info);
        String name = device.getName();

        // The ids are only meaningful as a pair; the same attribute id selects different fields
        // under different clusters, e.g. attribute 0 under 1030 versus 64514.
        int clusterid = jsonObj.getInt("clusterid");
        int attributeid = jsonObj.getInt("attributeid");
        // Status code from the reply: only 0 counts as success, and 4 adds an offline notice on
        // the failure path.
        int bsuccess = jsonObj.getInt("success");
        // Kept as a raw Object. Branches below unbox it with (int), which throws
        // ClassCastException unless org.json parsed it as an Integer, while the listener call
        // receives it unconverted.
        Object data = jsonObj.get("value");

        String rspMsg = "";
        // Each branch sets rspMsg and the one Device field for its id pair. A pair with no branch
        // leaves rspMsg empty and the cache untouched, but the dialog and listeners still run.
        if(bsuccess == 0) {
            if(clusterid == 1030 && attributeid == 48) {
                rspMsg = String.format(ctx.getResources().getString(R.string.set_sensor_trigger_threshold_success_msg), name);
                int value = (int)data;
                device.setTriggerThreshold(value);
            } else if(clusterid == 2821 && attributeid == 513) {
                rspMsg = String.format(ctx.getResources().getString(R.string.set_ac_frequency_success_msg), name);
                int value = (int)data;
                // The frequency and the sensor delay (1030/16 below) share setFrequencyOrDelay, as
                // 2821/514 and 1030/0 share setLevelOrInterval, so the id pair decides what the
                // stored number means.
                device.setFrequencyOrDelay(value);
            } else if(clusterid == 2821 && attributeid == 514) {
                rspMsg = String.format(ctx.getResources().getString(R.string.set_loaddetect_allow_min_level_msg), name);
                int value = (int) data;
                device.setLevelOrInterval(value);
            } else if(clusterid == 1030 && attributeid == 16) {
                rspMsg = String.format(ctx.getResources().getString(R.string.set_sensor_occupied_to_unoccupied_delay_success_msg), name);
                int value = (int)data;
                device.setFrequencyOrDelay(value);
            } else if(clusterid == 1030 && attributeid == 0) {
                rspMsg = String.format(ctx.getResources().getString(R.string.set_sensor_report_interval_success_msg), name);
                int value = (int) data;
                device.setLevelOrInterval(value);
            } else if(clusterid == 64514 && attributeid == 0) {
                // Data 1 stores power-cycle-reset state 2 and data 0 stores state 3; any other
                // value sets no message and leaves the state unchanged.
                if((int)data == 1) {
                    // The Chinese text is chosen only when MainActivity.LANG_OTHER equals
                    // MainActivity.LANG_ZH; these messages are built inline rather than from
                    // string resources.
                    rspMsg = MainActivity.LANG_OTHER == MainActivity.LANG_ZH ? "启用设备\"" + name + "\"的循环上电复位功能成功" : "Enable power cycle reset for device \"" + name + "\" success"; //提示
                    //更新本地数据
                    DeviceStore.getInstance().profilesByKey.get(info).setPowerCycleResetState(2);
                } else if((int)data == 0) {
                    rspMsg = MainActivity.LANG_OTHER == MainActivity.LANG_ZH ? "禁止设备\"" + name + "\"的循环上电复位功能成功" : "Disable power cycle reset for device \"" + name + "\" success"; //提示
                    //更新本地数据
                    DeviceStore.getInstance().profilesByKey.get(info).setPowerCycleResetState(3);
                }
            } else if(clusterid == 64514 && attributeid == 7) {
                rspMsg = String.format(ctx.getResources().getString(R.string.reset_total_working_hours_success), name);
                // Zero is stored regardless of the echoed value, so this branch never casts data;
                // WriteAttributeManager.resetWorkingHours sends 0.0 for this pair.
                device.setWorkingMinutes(0.0);
            } else if(clusterid == 1024 && attributeid == 1) {
                rspMsg = String.format(ctx.getResources().getString(R.string.set_sensor_min_illuminance_success_msg), name);
                int value = (int) data;
                device.setMinIlluminance(value);
            }
            else if(clusterid == 1024 && attributeid == 2) {
                rspMsg = String.format(ctx.getResources().getString(R.string.set_sensor_max_illuminance_success_msg), name);
                int value = (int) data;
                device.setMaxIlluminance(value);
            }
            else if(clusterid == 1024 && attributeid == 16) {
                rspMsg = String.format(ctx.getResources().getString(R.string.set_sensor_min_voltage_success_msg), name);
                int value = (int) data;
                // The reply is read as an int and widened back to double for the cache. This
                // matches WriteAttributeManager.setMinVoltage, which truncates its double argument
                // to int before sending, e.g. 3.7 is sent as 3 and cached as 3.0.
                device.setMinVoltage((double) value);
            }
            else if(clusterid == 1024 && attributeid == 17) {
                rspMsg = String.format(ctx.getResources().getString(R.string.set_sensor_max_voltage_success_msg), name);
                int value = (int) data;
                device.setMaxVoltage((double) value);
            }
            else if(clusterid == 258 && attributeid == 32) {
                rspMsg = String.format(ctx.getResources().getString(R.string.set_sampling_freq_success_msg), name);
                int value = (int) data;
                device.setSampFreq(value);
            }
            else if(clusterid == 258 && attributeid == 33) {
                rspMsg = String.format(ctx.getResources().getString(R.string.set_volt_index_success_msg), name);
                int value = (int) data;
                device.setVoltIndex(value);
            }

            //通知监听者
            ResultDialogManager.getInstance().showMessage(true, rspMsg);
        }
        else {
            // The failure branches mirror the success pairs but only choose text; no cached field
            // changes except the power-cycle-reset state.
            if(clusterid == 1030 && attributeid == 48)
                rspMsg = String.format(ctx.getResources().getString(R.string.set_sensor_trigger_threshold_failed_msg), name);
            else if(clusterid == 2821 && attributeid == 513)
                rspMsg = String.format(ctx.getResources().getString(R.string.set_ac_frequency_fail_msg), name);
            else if(clusterid == 2821 && attributeid == 514)
                rspMsg = String.format(ctx.getResources().getString(R.string.set_loaddetect_allow_min_level_fail_msg), name);
            else if(clusterid == 1030 && attributeid == 16)
                rspMsg = String.format(ctx.getResources().getString(R.string.set_sensor_occupied_to_unoccupied_delay_failed_msg), name);
            else if(clusterid == 1030 && attributeid == 0)
                rspMsg = String.format(ctx.getResources().getString(R.string.set_sensor_report_interval_failed_msg), name);
            else if(clusterid == 64514 && attributeid == 0) {
                // The enable or disable wording follows the requested value. State 1 is stored
                // below for any value, even when data matched neither 0 nor 1 and rspMsg stayed
                // empty.
                if((int)data == 1) {
                    rspMsg = MainActivity.LANG_OTHER == MainActivity.LANG_ZH ? "启用设备\"" + name + "\"的循环上电复位功能失败" : "Enable power cycle reset for device \"" + name + "\" failed"; //提示
                } else if((int)data == 0) {
                    rspMsg = MainActivity.LANG_OTHER == MainActivity.LANG_ZH ? "禁止设备\"" + name + "\"的循环上电复位功能失败" : "Disable power cycle reset for device \"" + name + "\" failed"; //提示
                }

                //本地保存错误数据
                DeviceStore.getInstance().profilesByKey.get(info).setPowerCycleResetState(1);
            } else if(clusterid == 64514 && attributeid == 7) {
                rspMsg = String.format(ctx.getResources().getString(R.string.reset_total_working_hours_fail), name);
            }  else if(clusterid == 1024 && attributeid == 1) {
                rspMsg = String.format(ctx.getResources().getString(R.string.set_sensor_min_illuminance_failed_msg), name);
            }
            else if(clusterid == 1024 && attributeid == 2) {
                rspMsg = String.format(ctx.getResources().getString(R.string.set_sensor_max_illuminance_failed_msg), name);
            }
            else if(clusterid == 1024 && attributeid == 16) {
                rspMsg = String.format(ctx.getResources().getString(R.string.set_sensor_min_voltage_failed_msg), name);
            }
            else if(clusterid == 1024 && attributeid == 17) {
                rspMsg = String.format(ctx.getResources().getString(R.string.set_sensor_max_voltage_failed_msg), name);
            }
            else if(clusterid == 258 && attributeid == 32) {
                rspMsg = String.format(ctx.getResources().getString(R.string.set_sampling_freq_failed_msg), name);
            }
            else if(clusterid == 258 && attributeid == 33) {
                rspMsg = String.format(ctx.getResources().getString(R.string.set_volt_index_failed_msg), name);
            }

            // Code 4 appends the offline sentence after the pair-specific text, so an unmatched
            // pair shows only that sentence.
            if(bsuccess == 4) {//设备离线
                //显示设备离线提示信息
                rspMsg += String.format(ctx.getResources().getString(R.string.device_is_offline_msg), name);
            }

            //通知监听者
            ResultDialogManager.getInstance().showMessage(false, rspMsg);

            //显示结果
            writeManager.showMessage(ctx, rspMsg, Toast.LENGTH_LONG, false);
        }

        //通知监听器
        writeManager.notifyListeners((bsuccess == 0), info, clusterid, attributeid, data);
    }
    
}
