package app.backup;

/**
 * 此类用于封装(设置/获取)网关的备份设置
 */
public class BackupConfig {
    //备份是否启用
    private boolean enabled;
    //备份类型
    private int type;
    //备份时间段
    private int period;
    //备份时间
    private String time;
    //最近一次备份是否成功
    private boolean success;

    /**
     * No-arg constructor leaves enabled and success false, type and period 0 and time null until
     * the setters run; the dialog builds one and sets only enabled and type before sending.
     */
    public BackupConfig() {
    }

    /**
     * 功能: 设置网关备份是否启用。
     *
     * @param enable 网关备份的启用状态
     */
    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    /**
     * 功能: 返回网关备份是否启用。
     *
     * @return true表示启用，false表示禁用
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 功能: 设置备份类型。
     *
     * @param type 备份类型
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 功能: 返回备份类型。
     *
     * @return 备份类型
     */
    public int getType() {
        return type;
    }

    /**
     * 功能: 设置备份时间段。
     *
     * @param period 备份时间段
     */
    public void setPeriod(int period) {
        this.period = period;
    }

    /**
     * 功能: 返回备份时间段。
     *
     * @return 备份时间段
     */
    public int getPeriod() {
        return period;
    }

    /**
     * 功能: 设置备份时间。
     *
     * @param time 备份时间
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * 功能: 返回备份时间。
     *
     * @return 备份时间
     */
    public String getTime() {
        return time;
    }

    /**
     * 功能: 设置最后一次备份状态。
     *
     * @param success 最后一次备份状态，true表示成功，false表示失败。
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * 功能: 判断最后一次备份是否成功。
     *
     * @return true表示备份成功，false表示备份失败。
     */
    public boolean isSuccess() {
        return success;
    }
}
