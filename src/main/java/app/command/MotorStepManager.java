package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * 电机步距管理命令管理器
 * <p>
 * 负责处理电机步距测定相关的网关响应。
 * <p>
 * 该管理器为单例模式，通过MessageDispatcher与网关进行通信。
 * 响应ID: 32780
 * </p>
 *
 */
public class MotorStepManager extends BaseCommandManager {
    
    /**
     * 电机步距监听器接口
     * <p>
     * 用于接收电机步距测定结果的监听器。
     * </p>
     *
     */
    public interface MotorStepListener {
        
        /**
         * 电机步距结果回调
         *
         * @param bSuccess 是否成功
         * @param setpus 步距值
         */
        void onMotorStep(boolean bSuccess, int setpus);
    }
    
    // ==================== 单例实现 ====================
    
    private static MotorStepManager instance;
    
    /**
     * 获取MotorStepManager的单例实例
     *
     * @return MotorStepManager单例
     */
    public static synchronized MotorStepManager getInstance() {
        if (instance == null) {
            instance = new MotorStepManager();
        }
        return instance;
    }
    
    // ==================== 成员变量 ====================
    //监听器列表
    private Map<String, MotorStepManager.MotorStepListener> listeners = new HashMap<>();
    //构造函数
    private MotorStepManager() {
        //注册消息处理器 ID: 32780
        MessageDispatcher.getInstance().registerHandler(
                32780,
                new MotorStepResponseHandler(this)
        );
    }
    
    // ==================== 公共方法 ====================
    
    /**
     * 添加电机步距监听器
     *
     * @param key 监听器的唯一标识符
     * @param listener 电机步距监听器
     */
    public void addListener(String key, MotorStepManager.MotorStepListener listener) {
        listeners.put(key, listener);
    }

    /**
     * Listeners are called in HashMap order, and null entries are skipped.
     */
    void notifyListeners(boolean bSuccess, int setpus) {
        for (Map.Entry<String, MotorStepManager.MotorStepListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onMotorStep(bSuccess, setpus);
            }
        }
    }
}
