package app.gateway.settings;

/**
 * A checkable row of a multi-select list: its label, the value it stands for (a weekday or month
 * bit, for example) and its icon.
 */
public class SelectableItem {
    public boolean checked;
    public int value;
    public String label;
    /**
     * Nothing in this class sets iconRes, so it stays 0.
     */
    private int iconRes;
    /**
     * This starts true, and nothing in this class changes it.
     */
    private boolean selectable = true;

    public SelectableItem(boolean checked, int value, String label) {
        this.checked = checked;
        this.value = value;
        this.label = label;
    }

    public String getName() {
        return label;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Whether the row shows a selection mark.
     */
    public boolean isSelectable() {
        return selectable;
    }
}
