package app.command;

import app.device.store.ConnectionState;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户管理命令管理器
 * <p>
 * 负责处理账户相关的网关命令，包括：
 * <ul>
 *   <li>修改账户密码</li>
 *   <li>设置是否启用密码登录</li>
 * </ul>
 * </p>
 * <p>
 * 该管理器为单例模式，通过MessageDispatcher与网关进行通信。
 * 命令ID: 105
 * </p>
 *
 */
public class AccountManager extends BaseCommandManager {
    
    /**
     * 账户操作监听器接口
     * <p>
     * 用于接收账户操作结果（如密码修改、登录设置等）的监听器。
     * </p>
     *
     */
    public interface AccountListener {
        
        /**
         * 账户操作结果回调
         * <p>
         * 当账户操作执行完成后，此方法会被调用。
         * </p>
         *
         * @param action 操作类型（如修改密码、设置登录等）
         * @param status 操作状态
         * @param account 账户名称
         * @param userName 用户名
         * @param newPassword 新密码
         */
        void onResult(int action, int status, String account, String userName, String newPassword);
    }
    
    // ==================== 单例实现 ====================
    
    private static AccountManager instance;
    
    /**
     * 获取AccountManager的单例实例
     *
     * @return AccountManager单例
     */
    public static synchronized AccountManager getInstance() {
        // Creation is guarded by the synchronized getter, so the response handler is registered
        // only once.
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }
    
    // ==================== 成员变量 ====================
    //监听器列表
    private Map<String, AccountManager.AccountListener> listeners = new HashMap<>();
    //构造函数
    private AccountManager() {
        //注册消息处理器 ID: 106
        MessageDispatcher.getInstance().registerHandler(
                106,
                new AccountResponseHandler(this)
        );
    }
    
    // ==================== 公共方法 ====================
    
    /**
     * 修改账户密码
     * <p>
     * 修改指定账户的密码。
     * </p>
     *
     * @param account 账户名称
     * @param oldPass 旧密码
     * @param newPass 新密码
     */
    public void changePassword(String account, String oldPass, String newPass) {
        // The shared params map is cleared first so keys from an earlier command are not sent with
        // this one.
        params.clear();
        params.put("commandid", 105);
        // Action 1 changes the password; action 3 toggles password login, both under command 105
        // with responses on 106.
        params.put("action", 1);
        params.put("account", account);
        params.put("oldpassword", oldPass);
        params.put("newpassword", newPass);
        MessageDispatcher.getInstance().send(params);
    }
    
    /**
     * 设置是否启用密码登录
     * <p>
     * 允许或禁止使用密码方式登录网关。
     * </p>
     *
     * @param isChecked true-禁用密码登录，false-启用密码登录
     */
    public void setPasswordLoginDisabled(boolean isChecked) {
        params.clear();
        params.put("commandid", 105);
        params.put("action", 3);
        params.put("account", "admin");
        params.put("username", "admin");
        // The current connection password is sent as the old password to authorize the change.
        params.put("oldpassword", ConnectionState.getInstance().getPassword());
        // The flag is inverted in meaning: 1 disables password login and 0 enables it.
        params.put("nopwd", isChecked ? 1 : 0);
        MessageDispatcher.getInstance().send(params);
    }
    
    /**
     * 添加账户操作监听器
     *
     * @param key 监听器的唯一标识符
     * @param listener 账户操作监听器
     */
    public void addListener(String key, AccountManager.AccountListener listener) {
        // A listener added with an existing key replaces the earlier one.
        listeners.put(key, listener);
    }

    /**
     * 通知所有已注册的账户监听器
     * <p>
     * 该方法供AccountResponseHandler内部使用，用于在账户操作完成后通知所有已注册的监听器。
     * </p>
     *
     * @param action 操作类型
     * @param status 操作状态
     * @param account 账户名称
     * @param userName 用户名
     * @param newPassword 新密码
     */
    final void notifyListeners(int action, int status, String account, String userName, String newPassword) {
        // Listeners are called in HashMap order, which is not the order they were added.
        for (Map.Entry<String, AccountManager.AccountListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onResult(action, status, account, userName, newPassword);
            }
        }
    }
}
