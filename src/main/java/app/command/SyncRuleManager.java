package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * 规则同步命令管理器
 * <p>
 * 负责处理联动规则同步相关的网关命令，包括：
 * <ul>
 *   <li>分页请求规则同步</li>
 * </ul>
 * </p>
 * <p>
 * 该管理器为单例模式，通过MessageDispatcher与网关进行通信。
 * 命令ID: 137
 * </p>
 *
 */
public class SyncRuleManager extends BaseCommandManager {
    
    /**
     * 规则同步监听器接口
     * <p>
     * 用于接收规则同步操作结果的监听器。
     * </p>
     *
     */
    public interface SyncRuleListener {
        
        /**
         * 规则同步结果回调
         * <p>
         * 当规则同步操作执行完成后，此方法会被调用。
         * </p>
         *
         * @param bSuccess 是否成功
         * @param rspMsg 响应消息
         */
        void onSync(boolean bSuccess, String rspMsg);
    }
    
    // ==================== 单例实现 ====================
    
    private static SyncRuleManager instance;
    
    /**
     * 获取SyncRuleManager的单例实例
     *
     * @return SyncRuleManager单例
     */
    public static synchronized SyncRuleManager getInstance() {
        if (instance == null) {
            instance = new SyncRuleManager();
        }
        return instance;
    }
    
    // ==================== 成员变量 ====================

    //当前分页
    public static int pageStart = 0;
    //每一页数量
    public static int pageSize = 0;
    //监听器列表
    private Map<String, SyncRuleManager.SyncRuleListener> listeners = new HashMap<>();

    //构造函数
    private SyncRuleManager() {
        //注册消息处理器 ID: 138
        MessageDispatcher.getInstance().registerHandler(
                138,
                new SyncRuleResponseHandler(this)
        );
    }
    
    // ==================== 公共方法 ====================
    
    /**
     * 请求规则同步（分页）
     * <p>
     * 从指定的索引位置开始，同步指定数量的联动规则。
     * </p>
     *
     * @param startid 起始索引
     * @param pagecount 分页数量
     */
    public void requestSync(int startid, int pagecount) {
        params.clear();
        params.put("commandid", 137);
        params.put("startid", startid);
        // The gateway returns up to count rules starting at startid, with responses handled under
        // ID 138.
        params.put("count", pagecount);
        MessageDispatcher.getInstance().send(params);
    }
    
    /**
     * 添加规则同步监听器
     *
     * @param key 监听器的唯一标识符
     * @param listener 规则同步监听器
     */
    public void addListener(String key, SyncRuleManager.SyncRuleListener listener) {
        // A listener added with an existing key replaces the earlier one.
        listeners.put(key, listener);
    }

    /**
     * 通知所有已注册的规则同步监听器
     * <p>
     * 该方法供SyncRuleResponseHandler内部使用，用于在规则同步操作完成后通知所有已注册的监听器。
     * </p>
     *
     * @param bSuccess 是否成功
     * @param rspMsg 响应消息
     */
    public void notifyListeners(boolean bSuccess, String rspMsg) {
        for (Map.Entry<String, SyncRuleManager.SyncRuleListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onSync(bSuccess, rspMsg);
            }
        }
    }
    
}
