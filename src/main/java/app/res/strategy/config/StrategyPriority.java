package app.res.strategy.config;

/**
 * A strategy's priority value and whether it is the only one that may run.
 */
public class StrategyPriority {
    /**
     * The value starts as an empty string rather than null. Only starts false until set.
     */
    private String value = "";
    private boolean only;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isOnly() {
        return only;
    }

    public void setOnly(boolean only) {
        this.only = only;
    }
}
