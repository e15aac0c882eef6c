package app.entity;

import app.command.BaseCommandManager.DeviceIcon;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.floormap.SensorButton;

/**
 * Common state of every item the lists, grids and floor map show: devices, controllers, areas,
 * scenes, schedules and strategy profiles. The id is the item's key in its DeviceStore map.
 */
public class BaseEntity2 {
    /**
     * Id, name and description start empty rather than null, so they can be compared and shown
     * before anything sets them.
     */
    private String id = "";
    private String name = "";
    private String description = "";
    private String status;
    private DeviceIcon icon;
    // Items start in the off colour (a mid grey) until their state gives them another.
    private int color = DeviceStore.getInstance().defaultColor;
    private boolean selected;
    private long createTime;
    private long lastUseTime;
    // Controllable items (devices and areas): on/off, level, colour as hue, saturation, value and
    // the light mode the user picked (colour or colour temperature).
    private boolean on;
    private int level;
    /**
     * Index 0 is hue, 1 saturation, 2 value.
     */
    private float[] hsv = new float[3];
    private int mode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DeviceIcon getIcon() {
        return icon;
    }

    public void setIcon(DeviceIcon icon) {
        this.icon = icon;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastUseTime() {
        return lastUseTime;
    }

    public void setLastUseTime(long lastUseTime) {
        this.lastUseTime = lastUseTime;
    }

    /**
     * Id of the floor-map app whose button shows this item, or -1 when it is on no floor map.
     */
    public int getMapAppId() {
        SensorButton button = floormapButton();
        return button == null ? -1 : button.getMapAppId();
    }

    public int getButtonId() {
        SensorButton button = floormapButton();
        // As with getMapAppId, -1 marks an item that is on no floor map.
        return button == null ? -1 : button.getButtonId();
    }

    public boolean isOnFloormap() {
        return floormapButton() != null;
    }

    /**
     * The floor-map button that stands for this item, among all the map apps' buttons.
     */
    private SensorButton floormapButton() {
        // This scans every button of every map app on each call. The match is by identity, so an
        // equal copy of this item is never found.
        for (SensorButton button : DeviceStore.getInstance().zonesById.values()) {
            if (button.getDevice() == this) {
                return button;
            }
        }
        return null;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * The array itself is returned, so handlers change the colour in place.
     */
    public float[] getHsv() {
        return hsv;
    }

    /**
     * The array passed in is kept, not copied, so later changes the caller makes to it show up
     * here.
     */
    public void setHsv(float[] hsv) {
        this.hsv = hsv;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Marks the item as just used, after its state changed; the recent sort orders by this time.
     */
    public void refresh() {
        // This is in milliseconds, unlike the seconds of TestRecord.
        lastUseTime = System.currentTimeMillis();
    }
}
