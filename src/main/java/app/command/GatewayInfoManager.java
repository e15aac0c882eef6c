package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * 网关信息管理命令管理器
 * <p>
 * 负责处理网关信息查询相关的命令，包括：
 * <ul>
 *   <li>获取网关配置信息（WiFi模式、信道、PAN ID、扩展PAN ID等）</li>
 * </ul>
 * </p>
 * <p>
 * 该管理器为单例模式，通过MessageDispatcher与网关进行通信。
 * 命令ID: 50397185
 * </p>
 *
 */
public class GatewayInfoManager extends BaseCommandManager {
    
    /**
     * 网关信息监听器接口
     * <p>
     * 用于接收网关配置信息的监听器。
     * </p>
     *
     */
    public interface GatewayInfoListener {
        
        /**
         * 网关信息回调
         * <p>
         * 当获取到网关信息后，此方法会被调用。
         * </p>
         *
         * @param bSuccess 是否成功获取信息
         * @param wifimode WiFi模式
         * @param wifichannel 信道
         * @param zigbeepanid PAN ID
         * @param zigbeeex_panid 扩展PAN ID
         */
        void onGatewayInfo(boolean bSuccess, int wifimode, int wifichannel,
                           int zigbeepanid, String zigbeeex_panid);
    }
    
    // ==================== 单例实现 ====================
    
    private static GatewayInfoManager instance;
    
    /**
     * 获取GatewayInfoManager的单例实例
     *
     * @return GatewayInfoManager单例
     */
    public static synchronized GatewayInfoManager getInstance() {
        // The constructor registers the response handler, so the first call to this getter must
        // happen before the 50462721 response can be handled.
        if (instance == null) {
            instance = new GatewayInfoManager();
        }
        return instance;
    }
    
    // ==================== 成员变量 ====================
    //监听器列表
    private Map<String, GatewayInfoManager.GatewayInfoListener> listeners = new HashMap<>();
    //构造函数
    private GatewayInfoManager() {
        //注册消息处理器 ID: 50462721
        MessageDispatcher.getInstance().registerHandler(
                50462721,
                new GatewayInfoResponseHandler(this)
        );
    }
    
    // ==================== 公共方法 ====================
    
    /**
     * 请求网关信息
     * <p>
     * 获取网关的当前配置信息。
     * </p>
     */
    public void requestInfo() {
        params.clear();
        // The request carries only the command ID; its results come back through the handler
        // registered for 50462721.
        params.put("commandid", 50397185);
        MessageDispatcher.getInstance().send(params);
    }
    
    /**
     * 添加网关信息监听器
     *
     * @param key 监听器的唯一标识符
     * @param listener 网关信息监听器
     */
    public void addListener(String key, GatewayInfoManager.GatewayInfoListener listener) {
        listeners.put(key, listener);
    }

    /**
     * 通知所有已注册的网关信息监听器
     * <p>
     * 该方法供GatewayInfoResponseHandler内部使用，用于在获取到网关信息后通知所有已注册的监听器。
     * </p>
     *
     * @param bSuccess 是否成功
     * @param wifimode WiFi模式
     * @param wifichannel 信道
     * @param zigbeepanid PAN ID
     * @param zigbeeex_panid 扩展PAN ID
     */
    public void notifyListeners(boolean bSuccess, int wifimode, int wifichannel, int zigbeepanid, String zigbeeex_panid) {
        // Null listeners are skipped, and a later put with the same key replaces the earlier
        // listener.
        for (Map.Entry<String, GatewayInfoManager.GatewayInfoListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onGatewayInfo(bSuccess, wifimode, wifichannel, zigbeepanid, zigbeeex_panid);
            }
        }
    }
    
}
