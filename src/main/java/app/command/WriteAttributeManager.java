package app.command;

import app.logging.AppLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 写属性命令管理器
 * <p>
 * 负责处理设备属性写入相关的网关命令，包括：
 * <ul>
 *   <li>设置AC频率</li>
 *   <li>设置负载检测最小级别</li>
 *   <li>重置工作时长</li>
 *   <li>设置时间属性</li>
 *   <li>启用/禁用上电重置</li>
 * </ul>
 * </p>
 * <p>
 * 该管理器为单例模式，通过MessageDispatcher与网关进行通信。
 * 命令ID: 107
 * </p>
 *
 */
public class WriteAttributeManager extends BaseCommandManager {
    
    /**
     * 写属性操作监听器接口
     * <p>
     * 用于接收属性写入操作结果的监听器。
     * </p>
     *
     */
    public interface WriteAttributeListener {
        
        /**
         * 属性写入结果回调
         * <p>
         * 当属性写入操作执行完成后，此方法会被调用。
         * </p>
         *
         * @param bSuccess 是否成功
         * @param deviceid 设备ID
         * @param clusterid 集群ID
         * @param attributeid 属性ID
         * @param data 写入的数据值
         */
        void onWriteResult(boolean bSuccess, String deviceid, int clusterid, int attributeid, Object data);
    }
    
    // ==================== 单例实现 ====================
    
    private static WriteAttributeManager instance;
    
    /**
     * 获取WriteAttributeManager的单例实例
     *
     * @return WriteAttributeManager单例
     */
    public static synchronized WriteAttributeManager getInstance() {
        if (instance == null) {
            instance = new WriteAttributeManager();
        }
        return instance;
    }
    
    // ==================== 成员变量 ====================
    
    /** 监听器列表 */
    private Map<String, WriteAttributeManager.WriteAttributeListener> listeners = new HashMap<>();

    /**
     * 私有构造函数
     * <p>
     * 初始化命令管理器并注册消息处理器。
     * </p>
     */
    private WriteAttributeManager() {
        //注册消息处理器 ID: 108
        MessageDispatcher.getInstance().registerHandler(
                108,
                new WriteAttributeResponseHandler(this)
        );
    }

    // ==================== 公共方法 ====================

    /**
     * 设置AC频率
     *
     * @param devicid 设备ID
     * @param value AC频率值
     */
    public void setAcFrequency(String devicid, int value) {
        sendAttribute(devicid, value, 2821, 513);
        // The log records the params just sent, since toJson is called after sendAttribute fills
        // them.
        AppLogger.getInstance().log(toJson());
    }

    /**
     * 设置负载检测最小允许级别
     *
     * @param devicid 设备ID
     * @param value 最小级别值
     */
    public void setLoadDetectMinLevel(String devicid, int value) {
        sendAttribute(devicid, value, 2821, 514);
        AppLogger.getInstance().log(toJson());
    }

    /**
     * 重置工作时长
     *
     * @param devicid 设备ID
     */
    public void resetWorkingHours(String devicid) {
        // Working hours are reset by writing 0.0, and the response handler then sets the cached
        // hours to 0.
        sendAttribute(devicid, 0.0, 64514, 7);
    }

    /**
     * 设置时间属性
     *
     * @param devicid 设备ID
     * @param value 时间值
     * @param clusterid 集群ID
     * @param attrid 属性ID
     */
    public void setSecondsAttribute(String devicid, int value, int clusterid, int attrid) {
        sendAttribute(devicid, value, clusterid, attrid);
    }

    /**
     * 设置时间属性
     *
     * @param devicid 设备ID
     * @param value 时间值
     * @param clusterid 集群ID
     * @param attrid 属性ID
     */
    public void setTimeAttribute(String devicid, int value, int clusterid, int attrid) {
        sendAttribute(devicid, value, clusterid, attrid);
    }

    /**
     * 启用/禁用上电重置
     *
     * @param devicid 设备ID
     * @param enable true-启用，false-禁用
     */
    public void setPowerCycleReset(String devicid, boolean enable) {
        // The boolean is sent as 1 or 0, which the response handler maps to stored state 2 or 3.
        sendAttribute(devicid, enable ? 1 : 0, 64514, 0);
        AppLogger.getInstance().log(toJson());
    }

    /**
     * 内部方法：发送属性写入命令
     * <p>
     * 构建属性写入请求参数并发送。
     * </p>
     *
     * @param devicid 设备ID
     * @param data 属性值
     * @param clusterid 集群ID
     * @param attrid 属性ID
     */
    private void sendAttribute(String devicid, Object data, int clusterid, int attrid) {
        // The device ID must be "deviceid-epid", e.g. "12-3"; a missing dash causes
        // ArrayIndexOutOfBoundsException, and non-numeric parts cause NumberFormatException.
        String[] info = devicid.split("-");

        // The shared params map is cleared so keys from an earlier command do not go out with this
        // one.
        params.clear();
        params.put("commandid", 107);
        params.put("deviceid", Integer.valueOf(info[0]));
        params.put("epid", Integer.valueOf(info[1]));
        params.put("clusterid", clusterid);
        params.put("attributeid", attrid);
        // The value is sent as passed, so its boxed type (Integer or Double) decides how it is
        // encoded.
        params.put("value", data);

        MessageDispatcher.getInstance().send(params);
    }

    /**
     * 设置最小照度
     *
     * @param deviceid 设备ID
     * @param value 最小照度值
     */
    public void setMinIlluminance(String deviceid, int value) {
        sendAttribute(deviceid, value, 1024, 1);
    }

    /**
     * 设置最大照度
     *
     * @param deviceid 设备ID
     * @param value 最大照度值
     */
    public void setMaxIlluminance(String deviceid, int value) {
        sendAttribute(deviceid, value, 1024, 2);
    }

    /**
     * 设置最小电压
     *
     * @param deviceid 设备ID
     * @param value 最小电压值
     */
    public void setMinVoltage(String deviceid, double value) {
        // The fraction is cut off before sending, so 3.7 is written as 3.
        sendAttribute(deviceid, (int) value, 1024, 16);
    }

    /**
     * 设置最大电压
     *
     * @param deviceid 设备ID
     * @param value 最大电压值
     */
    public void setMaxVoltage(String deviceid, double value) {
        sendAttribute(deviceid, (int) value, 1024, 17);
    }

    /**
     * 设置采样频率
     *
     * @param deviceid 设备ID
     * @param sampFreq 采样频率
     */
    public void setSamplingFreq(String deviceid, int sampFreq) {
        sendAttribute(deviceid, sampFreq, 258, 32);
    }

    /**
     * 设置电压指数
     *
     * @param deviceid 设备ID
     * @param voltIndex 电压指数
     */
    public void setVoltIndex(String deviceid, int voltIndex) {
        sendAttribute(deviceid, voltIndex, 258, 33);
    }

    /**
     * 添加写属性监听器
     *
     * @param key 监听器的唯一标识符
     * @param listener 写属性监听器
     */
    public void addListener(String key, WriteAttributeManager.WriteAttributeListener listener) {
        listeners.put(key, listener);
    }

    /**
     * 通知所有已注册的写属性监听器
     * <p>
     * 该方法供WriteAttributeResponseHandler内部使用，用于在属性写入操作完成后通知所有已注册的监听器。
     * </p>
     *
     * @param bSuccess 是否成功
     * @param deviceid 设备ID
     * @param clusterid 集群ID
     * @param attributeid 属性ID
     * @param data 数据
     */
    final void notifyListeners(boolean bSuccess, String deviceid, int clusterid, int attributeid, Object data) {
        for (Map.Entry<String, WriteAttributeManager.WriteAttributeListener> entry : listeners.entrySet()) {
            // Null listeners are skipped, and order follows the HashMap rather than the order of
            // registration.
            if (entry.getValue() != null) {
                entry.getValue().onWriteResult(bSuccess, deviceid, clusterid, attributeid, data);
            }
        }
    }
    
}
