package app.devicelist;

import app.entity.BaseEntity2;
import app.power.PowerRecord;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One endpoint of a device on the gateway's network. Its id is the store key "deviceId-endpointId"
 * (profilesByKey); its device id is the key of the node it sits on (sensorsByKey). The handlers
 * write the attributes the gateway reports and the detail views read them.
 */
public class Device extends BaseEntity2 {
    /**
     * Categories of the device types DeviceStore declares; "" for types in none of them.
     */
    public static final String CATEGORY_LIGHT = "Light";
    public static final String CATEGORY_SWITCH = "Switch";
    public static final String CATEGORY_SENSOR = "Sensor";
    public static final String CATEGORY_METER = "Meter";
    /**
     * Devices of this category get their state, config and info loaded when they report in.
     */
    public static final String TYPE_WITH_DETAILS = CATEGORY_LIGHT;
    public static final String STATE_NORMAL = "normal";
    public static final String STATE_OFFLINE = "offline";

    /**
     * "" until set. Together with endpointId it forms the store key; device "5" and endpoint 1
     * give "5-1".
     */
    private String deviceId = "";
    private int endpointId;
    private int deviceType;
    private String macAddr = "";
    private String hardwareId = "";
    private DeviceInfo deviceInfo = new DeviceInfo();
    /**
     * Null by default, so getBinding can return null.
     */
    private Binding binding;
    private int disabled;
    private int displayMode;
    /**
     * Starts online, so getState reports 0 until setOnline(false).
     */
    private boolean online = true;
    /**
     * Ids of the Green Power switches joined through this endpoint. The search timers compare its
     * size at the start and end of a search.
     */
    private Set<String> greenPowerIds = new HashSet<>();
    private boolean basicInfoLoaded;
    private boolean statusLoaded;

    private int colorTemperature;
    /**
     * Starts as an empty list, while testHistory starts as null.
     */
    private List<PowerRecord> powerRecords = new ArrayList<>();
    private long endTime;

    // emergency light
    private String deviceStatus = "";
    private String batteryStatus = "";
    private String loadStatus = "";
    private int remainCapacity;
    private int capacityPercentage;
    private int loadCurrent;
    private int loadVoltage;
    private int timeToEmpty;
    private int timeToFull;
    private TestRecord currentTest;
    /**
     * Null until setTestHistory is called; callers of getTestHistory must allow for null.
     */
    private List<TestRecord> testHistory;
    private int testTimeLeft;

    // written attributes
    private int triggerThreshold;
    /**
     * Holds one of two meanings, depending on the device kind; see getFrequencyOrDelay.
     */
    private int frequencyOrDelay;
    /**
     * Holds one of two meanings, depending on the device kind; see getLevelOrInterval.
     */
    private int levelOrInterval;
    private int powerCycleResetState;
    private double workingMinutes;
    private int minIlluminance;
    private int maxIlluminance;
    private double minVoltage;
    private double maxVoltage;
    private int sampFreq;
    private int voltIndex;

    // motor positions
    private int realX;
    private int realY;
    private int realZ;
    private int yAngle;
    private int horizontalAngle;
    private int verticalAngle;
    private int beamAngle;

    /**
     * The category of a device type: lights, switches, sensors and meters as DeviceStore names
     * them, "" for any other type.
     */
    public static String categoryOf(int deviceType) {
        // Exact codes only. Any other code, including the repeater type 8 and negative values,
        // falls to "".
        switch (deviceType) {
            case 0x100: // On/Off Light
            case 0x101: // Dimmable Light
            case 0x102: // Color Dimmable Light
            case 0x10C: // Color Temperature Light
            case 0x1ff: // Emergency Light
            case 0x202: // Robotic Track Light
            case 0x500: // Robotic Track Light
            case 0xF001: // Robotic Down Light
            case 0x204: // Petal Light
                return CATEGORY_LIGHT;
            case 0: // On/Off Switch
            case 1: // Level Control Switch
            case 0x103: // On/Off Light Switch
            case 0x104: // Dimmer Switch
            case 0x105: // Color Dimmer Switch
            case 0xfe01: // Green Power Switch
                return CATEGORY_SWITCH;
            case 0xC: // Simple Sensor
            case 0x106: // Light Sensor
            case 0x107: // Occupancy Sensor
            case 0x302: // Temperature Sensor
            case 0x305: // Pressure Sensor
            case 0x306: // Flow Sensor
                return CATEGORY_SENSOR;
            case 0x53: // Meter Interface
            case 0x501: // Power Metering
                return CATEGORY_METER;
            default:
                return "";
        }
    }

    /**
     * Every state other than 0, not just 1, maps to offline.
     */
    public static String getStateName(int state) {
        return state == 0 ? STATE_NORMAL : STATE_OFFLINE;
    }

    /**
     * 0 while the device answers, 1 once a command found it offline.
     */
    public int getState() {
        // Built from the online flag alone; no other state value is ever returned.
        return online ? 0 : 1;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(int endpointId) {
        this.endpointId = endpointId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public Binding getBinding() {
        return binding;
    }

    public int getDisabled() {
        return disabled;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    /**
     * Returns the set itself, so a caller that adds an id changes this device directly.
     */
    public Set<String> getGreenPowerIds() {
        return greenPowerIds;
    }

    public boolean isBasicInfoLoaded() {
        return basicInfoLoaded;
    }

    public void setBasicInfoLoaded(boolean basicInfoLoaded) {
        this.basicInfoLoaded = basicInfoLoaded;
    }

    public boolean isStatusLoaded() {
        return statusLoaded;
    }

    public void setStatusLoaded(boolean statusLoaded) {
        this.statusLoaded = statusLoaded;
    }

    /**
     * Colour temperature is supported by the colour and colour-temperature light types.
     */
    public boolean supportsColorTemperature() {
        // Only these two codes. A dimmable light (0x101), for example, gets false.
        return deviceType == 0x102 || deviceType == 0x10C;
    }

    public void setColorTemperature(int colorTemperature) {
        this.colorTemperature = colorTemperature;
    }

    /**
     * Returns the list itself; changes made through it change this device.
     */
    public List<PowerRecord> getPowerRecords() {
        return powerRecords;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(String batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public String getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(String loadStatus) {
        this.loadStatus = loadStatus;
    }

    public int getRemainCapacity() {
        return remainCapacity;
    }

    public void setRemainCapacity(int remainCapacity) {
        this.remainCapacity = remainCapacity;
    }

    public int getCapacityPercentage() {
        return capacityPercentage;
    }

    public void setCapacityPercentage(int capacityPercentage) {
        this.capacityPercentage = capacityPercentage;
    }

    public int getLoadCurrent() {
        return loadCurrent;
    }

    public void setLoadCurrent(int loadCurrent) {
        this.loadCurrent = loadCurrent;
    }

    public int getLoadVoltage() {
        return loadVoltage;
    }

    public void setLoadVoltage(int loadVoltage) {
        this.loadVoltage = loadVoltage;
    }

    public int getTimeToEmpty() {
        return timeToEmpty;
    }

    public void setTimeToEmpty(int timeToEmpty) {
        this.timeToEmpty = timeToEmpty;
    }

    public int getTimeToFull() {
        return timeToFull;
    }

    public void setTimeToFull(int timeToFull) {
        this.timeToFull = timeToFull;
    }

    public TestRecord getCurrentTest() {
        return currentTest;
    }

    public List<TestRecord> getTestHistory() {
        return testHistory;
    }

    public int getTestTimeLeft() {
        return testTimeLeft;
    }

    public void setCurrentTest(TestRecord currentTest) {
        this.currentTest = currentTest;
    }

    public void setTestHistory(List<TestRecord> testHistory) {
        this.testHistory = testHistory;
    }

    public void setTestTimeLeft(int testTimeLeft) {
        this.testTimeLeft = testTimeLeft;
    }

    public void setTriggerThreshold(int triggerThreshold) {
        this.triggerThreshold = triggerThreshold;
    }

    /**
     * AC frequency of a load-detecting light, or the occupied-to-unoccupied delay of a sensor.
     */
    public int getFrequencyOrDelay() {
        return frequencyOrDelay;
    }

    public void setFrequencyOrDelay(int frequencyOrDelay) {
        this.frequencyOrDelay = frequencyOrDelay;
    }

    /**
     * Lowest allowed level of a load-detecting light, or the report interval of a sensor.
     */
    public int getLevelOrInterval() {
        return levelOrInterval;
    }

    public void setLevelOrInterval(int levelOrInterval) {
        this.levelOrInterval = levelOrInterval;
    }

    public void setPowerCycleResetState(int powerCycleResetState) {
        this.powerCycleResetState = powerCycleResetState;
    }

    public double getWorkingMinutes() {
        return workingMinutes;
    }

    public void setWorkingMinutes(double workingMinutes) {
        this.workingMinutes = workingMinutes;
    }

    public int getMinIlluminance() {
        return minIlluminance;
    }

    public void setMinIlluminance(int minIlluminance) {
        this.minIlluminance = minIlluminance;
    }

    public int getMaxIlluminance() {
        return maxIlluminance;
    }

    public void setMaxIlluminance(int maxIlluminance) {
        this.maxIlluminance = maxIlluminance;
    }

    public double getMinVoltage() {
        return minVoltage;
    }

    public void setMinVoltage(double minVoltage) {
        this.minVoltage = minVoltage;
    }

    public double getMaxVoltage() {
        return maxVoltage;
    }

    public void setMaxVoltage(double maxVoltage) {
        this.maxVoltage = maxVoltage;
    }

    public int getSampFreq() {
        return sampFreq;
    }

    public void setSampFreq(int sampFreq) {
        this.sampFreq = sampFreq;
    }

    public int getVoltIndex() {
        return voltIndex;
    }

    public void setVoltIndex(int voltIndex) {
        this.voltIndex = voltIndex;
    }

    public int getRealX() {
        return realX;
    }

    public int getRealY() {
        return realY;
    }

    public int getRealZ() {
        return realZ;
    }

    public int getYAngle() {
        return yAngle;
    }

    public int getHorizontalAngle() {
        return horizontalAngle;
    }

    public int getVerticalAngle() {
        return verticalAngle;
    }

    public int getBeamAngle() {
        return beamAngle;
    }

    /**
     * A type of device: its code, its display name and the key of its icon in
     * DeviceStore.iconResByType ("" when it has none).
     */
    public static class DeviceType {
        /**
         * Set once in the constructor and never changed.
         */
        private final int type;
        private final String name;
        private final String iconName;

        public DeviceType(int type, String name, String iconName) {
            this.type = type;
            this.name = name;
            this.iconName = iconName;
        }

        public String getName() {
            return name;
        }

        public String getIconName() {
            return iconName;
        }
    }

    /**
     * What the device reports about itself: brand and model, category and sub type, and the
     * store keys of the endpoints linked to it.
     */
    public static class DeviceInfo {
        private String brand = "";
        private String model = "";
        private String category = "";
        private int subType;
        /**
         * Starts empty and is returned as the list itself.
         */
        private List<String> linkedIds = new ArrayList<>();

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getCategory() {
            return category;
        }

        public int getSubType() {
            return subType;
        }

        public List<String> getLinkedIds() {
            return linkedIds;
        }
    }

    /**
     * A binding of the endpoint: its flag ("1" for a group binding) and its state (0 when bound).
     */
    public static class Binding {
        /**
         * Any flag other than "1", the default "" included, is not a group binding.
         */
        private String flag = "";
        private int state;

        public String getFlag() {
            return flag;
        }

        public int getState() {
            return state;
        }
    }
}
