package app.entity;

/**
 * A row of the sort menu: a label with an icon, or a label with a checkbox.
 */
public class SortItem {
    private String name;
    private int iconRes;
    /**
     * A checkbox row stands in place of an icon. iconRes stays 0, which is no resource, until
     * setIconRes is called.
     */
    private boolean checkBoxItem;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isCheckBoxItem() {
        return checkBoxItem;
    }

    public void setCheckBoxItem(boolean checkBoxItem) {
        this.checkBoxItem = checkBoxItem;
    }
}
