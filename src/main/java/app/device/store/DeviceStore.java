/*
 * Holds the app's shared in-memory state as one lazily created instance. That state is maps of
 * schedules, groups, scenes, devices, sensors, actions, floormap items and similar entities keyed
 * by string names or integer ids, plus the current selection ids and a default colour. The
 * constructor does nothing, so the lookup tables for brightness, icons, device type names and
 * command handlers stay empty until init() fills them. Other code reads and writes the public maps
 * directly, getDeviceTypeName turns a numeric device type into a display name, and clusterHandlers
 * lets an integer code select a BaseCommandManager object. The gateway id is the only private
 * field of the instance, reached through its setter and getter.
 */
package app.device.store;

import android.graphics.Color;

import app.action.ActionEntity;
import app.action.CommandResultSet;
import app.action.RuleActionEntity;
import app.command.AccountManager;
import app.command.ActionEntitySyncController;
import app.command.AreaCreator;
import app.command.AreaPlanManager;
import app.command.AreaPlanRemoveManager;
import app.command.BaseCommandManager;
import app.command.ButtonManager;
import app.command.CallbackCmd;
import app.command.ChannelCmd;
import app.command.ChannelSetter;
import app.command.ClickCmd;
import app.command.ClickEventManager;
import app.command.ColorTempCmd;
import app.command.ColorTempController;
import app.command.SyncRuleManager;
import app.command.Command140Handler;
import app.command.Command142Handler;
import app.command.Command146Handler;
import app.command.ModeSceneSyncManager;
import app.command.Command156Handler;
import app.command.Command170Handler;
import app.command.Command176Handler;
import app.command.GroupColorManager;
import app.command.SceneAttributesManager;
import app.command.Command294Handler;
import app.core.common.command.RestoreManager;
import app.command.Command32771Handler;
import app.command.NetworkDeviceManager;
import app.command.Command33685505Handler;
import app.command.Command33685506Handler;
import app.command.Command33685509Handler;
import app.command.Command70Handler;
import app.command.CommandIcon1Handler;
import app.command.ConfigCmd;
import app.command.ControllerRemover;
import app.command.CreateAreaPlanCmd;
import app.command.CreateRuleActionManager;
import app.command.DefaultPlanManager;
import app.command.DeviceAddCmd;
import app.command.DeviceCmd;
import app.command.DeviceCtrlCmd;
import app.command.DeviceGroupCmd;
import app.command.DeviceLinkCmd;
import app.command.DeviceLockCmd;
import app.command.DeviceMoveCmd;
import app.command.DeviceSyncManager;
import app.command.DeviceTimeCmd;
import app.command.DfuOtaProgressSender;
import app.command.DfuVersionCmd;
import app.command.DfuVersionQueryCmd;
import app.command.DialCmd;
import app.command.EmergencyLightInfoManager;
import app.command.EndpointManager;
import app.command.EndpointSyncCmd;
import app.command.AreaPlan2;
import app.command.FileDownloadManager;
import app.command.FloorCmd;
import app.command.FrequencySelectCmd;
import app.command.FwVersionNotifier;
import app.command.GatewayInfoManager;
import app.command.GatewayManager;
import app.command.GreenPowerJoinManager;
import app.command.GreenPowerManager;
import app.command.GroupMemberNotifier;
import app.command.GroupNameRequest;
import app.command.GroupSyncCmd;
import app.command.HeatMapParamsManager;
import app.command.IdentifyManager;
import app.command.KnxCmd;
import app.command.GroupInfoSync;
import app.command.LogConfigCmd;
import app.command.LogConfigManager;
import app.command.MapAppController;
import app.command.ModeCmd;
import app.command.ModeSceneSender;
import app.command.MotorCmd;
import app.command.MotorDialCmd;
import app.command.MotorDragCmd;
import app.command.NameCmd;
import app.command.NetModeSetter;
import app.command.NetworkStateCmd;
import app.command.OpenPortRequester;
import app.command.FloormapAppDetailsRequester;
import app.command.OtaScheduleManager;
import app.command.PermitJoinCmd;
import app.command.PhotoCmd;
import app.command.PlanCmd;
import app.command.PlanCmd2;
import app.command.PowerConsumptionCmd;
import app.command.ReadCmd;
import app.command.RefreshManager;
import app.command.GroupIdentifier;
import app.command.RemoveScheduleNotifier;
import app.command.RenameDeviceCmd;
import app.command.ProfileUpdater;
import app.command.RuleActionRemover;
import app.command.SceneAddCmd;
import app.command.DeviceStatusNotifier;
import app.command.SceneCmd;
import app.command.SceneCreator;
import app.command.SceneEventNotifier;
import app.command.SceneGroupMemberCmd;
import app.command.SceneGroupManager;
import app.command.SceneLogCmd;
import app.command.SceneManager;
import app.command.SceneManager2;
import app.command.ScenePickCmd;
import app.core.base.command.DiagnosticRequester;
import app.command.ScheduleCmd;
import app.command.ScheduleLogRequester;
import app.command.ScheduleManager;
import app.command.ScheduleNotifySender;
import app.command.SensorRemover;
import common.core.app.command.LoadResultManager;
import app.command.GatewayStateManager;
import app.command.StrategyProfileManager;
import app.command.SubSceneAdder;
import app.command.SyncAllGroupNotifier;
import app.command.SyncCmd;
import app.command.SyncSceneMembershipCmd;
import app.command.TagCmd;
import app.command.TaskCmd;
import app.command.TemperatureCmd;
import app.command.TextCmd;
import app.command.TextCmd2;
import app.common.core.command.RepeaterManager;
import app.command.TriggerManager;
import app.command.WindowCmd;
import app.command.WindowCoveringController;
import app.command.WriteAttributeManager;
import app.command.WriteCmd;
import app.command.ZoneManager;
import app.command.ZoneRemover;
import app.devicelist.Device;
import app.devicelist.EndpointModel;
import app.devicelist.DeviceStatus;
import app.devicelist.SwitchBindEntity;
import app.group.GroupEntity2;
import app.schedule.Item;
import app.schedule.ScheduleEntity;
import app.res.scene.SceneEntity2;
import app.scene.SceneInfo;
import app.scene.group.GroupInfo;
import app.strategy.StrategyProfile;

import com.evleren.SmartHome.floormap.FloormapApp2;
import com.evleren.SmartHome.floormap.SensorButton;
import com.evleren.SmartHome.floormap.FloormapItem;
import com.evleren.SmartHome.release.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every field is public and mutable, so any caller can replace or change a map. Maps built in
 * field initializers exist from construction, while the tables filled by init() stay empty until
 * it runs.
 */
public class DeviceStore {

    /**
     * Static and never assigned in this class, so it is null until some other code sets it.
     */
    public static String label;
    /**
     * Set on the first getInstance() call; the private constructor keeps this the only instance
     * created through this class.
     */
    private static DeviceStore instance;

    /**
     * Maps declared as ConcurrentHashMap can be read and written from several threads at once, but
     * they throw NullPointerException on a null key or value. Maps declared as HashMap accept
     * nulls but have no locking of their own. This one holds ScheduleEntity values keyed by
     * string.
     */
    public Map<String, ScheduleEntity> groupsByKey = new ConcurrentHashMap();
    /**
     * A plain HashMap of EndpointModel by string name, with no locking of its own.
     */
    public Map<String, EndpointModel> sceneDefsByName = new HashMap();
    public Map<String, GroupEntity2> devicesByKey = new ConcurrentHashMap();
    public Map<String, SceneEntity2> statesByKey = new ConcurrentHashMap();
    /**
     * Device objects keyed by string, in a concurrent map, so null keys and values are rejected.
     */
    public Map<String, Device> profilesByKey = new ConcurrentHashMap();

    public Map<String, DeviceStatus> sensorsByKey = new ConcurrentHashMap();
    /**
     * Integer-keyed GroupInfo entries in a plain HashMap, unlike most of the integer-keyed maps
     * here, which are concurrent.
     */
    public Map<Integer, GroupInfo> deviceDefsById = new HashMap();
    public Map<String, StrategyProfile> tagsByName = new HashMap();
    public Map<Integer, ActionEntity> colorsById = new ConcurrentHashMap();
    public Map<Integer, CommandResultSet.CommandResult> scenesById = new ConcurrentHashMap();
    public Map<Integer, ActionEntity.ActionEntry> colorSubsById = new ConcurrentHashMap();
    public Map<Integer, RuleActionEntity> nodesById = new ConcurrentHashMap();
    public Map<Integer, FloormapApp2> roomsById = new ConcurrentHashMap();
    /**
     * Another plain HashMap, holding SceneInfo by string name.
     */
    public Map<String,SceneInfo> roomDefsByName = new HashMap();
    public Map<Integer, FloormapItem> floorsById = new ConcurrentHashMap();
    public Map<Integer, SensorButton> zonesById = new ConcurrentHashMap();
    /**
     * Unlike the other id maps, this one is a CommandResultMap built with a reference to this
     * store; how it stores entries is defined by that class, not here.
     */
    public Map<Integer, CommandResultSet>  lightsById = new CommandResultMap(this);
    /**
     * The four selection ids start at -1, the same value resetSelection() writes back, so -1 is
     * their cleared state.
     */
    public int sceneId =  -1;
    public int groupId =  -1;

    public int deviceId =  -1;
    public int channelId =  -1;
    public String statusText = "";

    /**
     * Scratch HSV triple of hue, saturation and value. init() overwrites it and converts it once
     * into defaultColor, so changing it afterwards does not change defaultColor.
     */
    public float[] hsvColor = new float[3];
    /**
     * Item values keyed by integer, in a concurrent map.
     */
    public Map<Integer, Item> wiresById = new ConcurrentHashMap();
    /**
     * SwitchBindEntity values by name, in a plain HashMap.
     */
    public Map<String, SwitchBindEntity> controllersByName = new HashMap<>();
    /**
     * Zero until init() runs, then the ARGB int returned by Color.HSVToColor.
     */
    public int defaultColor;
    /**
     * Read and written only through setGatewayId and getGatewayId.
     */
    private String gatewayIdValue="";

    /**
     * Maps a type or room string (the static constants below) to a drawable resource id; filled by
     * initIcons().
     */
    public Map<String, Integer> iconResByType = new HashMap<>();
    /**
     * Static, so one pair of values is shared by every user of the class; init() does not touch
     * these two values.
     */
    public static int warmColorTemp = 2700;
    public static int coolColorTemp = 6000;

    /**
     * Device type code to DeviceType; filled by initDeviceTypes() and read by getDeviceTypeName().
     */
    public Map<Integer, Device.DeviceType> deviceTypeNames = new HashMap<>();
    /**
     * Integer code to the handler registered for it; filled by initClusterHandlers() when init()
     * runs.
     */
    public Map<Integer, BaseCommandManager> clusterHandlers = new HashMap<>();
    /**
     * Level to value table covering levels 0 to 1000, filled by initBrightnessTable().
     */
    public Map<Integer, Integer> brightnessByLevel = new HashMap<>();
    /**
     * Locks on the class object for both the null check and the creation, so two threads calling
     * at once cannot build two instances; every call takes the lock. The returned store has empty
     * lookup tables until init() is called on it.
     */
    public static DeviceStore getInstance()  {
        synchronized(DeviceStore.class){
            if(instance == null){
                instance = new DeviceStore();
            }
            return instance;
        }
    }

    /**
     * Does no work; fields take their values from their initializers, and the lookup tables need
     * init().
     */
    private DeviceStore(){
    }
    /**
     * Must run before the lookup tables are read. Calling it again re-puts the same colour, icon,
     * type and handler entries, while the brightness table skips itself because it is already
     * non-empty.
     */
    public void init(){

        // Saturation 0 makes the colour grey whatever the hue, value 0.5 puts it halfway between
        // black and white, and this HSVToColor overload makes it fully opaque.
        hsvColor[0] = 0f;
        hsvColor[1] = 0f;
        hsvColor[2] = 0.5f;
        defaultColor = Color.HSVToColor(hsvColor);
        initBrightnessTable();
        initIcons();
        initDeviceTypes();
        // Runs last; it calls getInstance() on each handler class it registers, so those objects
        // are obtained at this point.
        initClusterHandlers();
    }
    /**
     * Puts scene, group, device and channel ids back to -1 in one call; statusText and all maps
     * are left as they are.
     */
    public void resetSelection() {
        this.sceneId = -1;
        this.groupId = -1;
        this.deviceId = -1;
        this.channelId = -1;
    }

    /**
     * Drawable ids held as static fields so callers can use them without an instance; they are the
     * same drawables initIcons() stores for bedRoom, groupLightType and dimmableLightType.
     */
    public static int sceneBedRoomIcon = R.drawable.scene_bed_room_on;
    public static int lightGroupIcon = R.drawable.light_group_on;
    public static int singleLightIcon = R.drawable.single_light_on;
    /**
     * These strings are the keys of iconResByType and the type strings passed to Device.DeviceType
     * in initDeviceTypes(). They are public and non-final, so reassigning one after initIcons()
     * leaves the old key in the map.
     */
    public static String dimmableLightType = "dimmableLight";
    public static String colorDimmableLightType = "colorDimmableLight";
    public static String dimmerSwitchType = "dimmerSwitch";
    public static String balconyRoom = "balcony";
    public static String bedRoom = "bed_room";
    public static String bookRoom = "book_room";
    public static String kitchenRoom = "kitchen";
    public static String livingRoom = "living_room";
    public static String receptionRoom1 = "reception_room1";
    public static String receptionRoom2 = "reception_room2";
    public static String receptionRoom3 = "reception_room3";
    public static String roofRoom = "roof";
    public static String teaRoom = "tea_room";
    public static String groupLightType = "group_light";

    public static String sensorType = "sensor";

    public static String nightMode = "night";
    public static String daytimeMode = "daytime";
    public static String lowPeopleFlowMode = "low_people_flow_mode";
    public static String cameraType = "camera";

    public static String photoType = "photo";
    public static String unknownDeviceType = "unknow_device";
    public static String controllerType = "controller";
    public static String trackLightType = "track_light";
    public static String downlightType = "downlight";
    public static String powerOutletType = "powerOutlet";
    public static String panelLightType = "panel_light";
    public static String ledHighBayLightType = "led_high_bay_light";
    public static String ceilingLightType = "ceiling_light";
    public static String conferencePptProjectorType = "conference_ppt_projector";
    public static String conferenceSpeechType = "conference_speech";
    public static String conferenceMeetingType = "conference_meeting";
    public static String stagePartyType = "stage_party";
    public static String stageFocusType = "stage_focus";
    public static String stageNoFocusType = "stage_no_focus";
    public static String dailyBrightType = "daily_bright";
    public static String dailyDarkType = "daily_dark";
    public static String powerMeteringType = "power_metering";
    public static String lightSensorType = "light_sensor";
    public static String occupancySensorType = "occupancy_sensor";
    public static String sceneCommonType = "scene_common";
    public static String automationType = "automation";
    public static String onoffSwitchType = "onoff_switch";
    public static String emergencyLightType = "emergency_light";
    public static String knxDeviceType = "knx_device";
    public static String roboticTrackLightType = "robotic_track_light";
    public static String roboticDownLightType = "robotic_down_light";
    public static String greenPowerSwitchType = "green_power_switch";
    public static String repeaterType = "repeater";
    public static String strategyProfileType= "strategy_profile";
    public static String petalLightType= "petal_light";

    /**
     * Fills iconResByType with one entry per type or room string. Several keys share a drawable:
     * dimmerSwitchType and onoffSwitchType both use switch_on2, and trackLightType and
     * roboticTrackLightType both use track_light. Map.get returns null for a string never put
     * here, and unboxing that null into an int throws NullPointerException, so callers need
     * containsKey or a default.
     */
    public void initIcons() {
        this.iconResByType.put(dimmableLightType, R.drawable.single_light_on);
        this.iconResByType.put(colorDimmableLightType,R.drawable.color_light_on);
        this.iconResByType.put(dimmerSwitchType, R.drawable.switch_on2);

        this.iconResByType.put(balconyRoom,  R.drawable.scene_balcony_on);
        this.iconResByType.put(bedRoom,  R.drawable.scene_bed_room_on);
        this.iconResByType.put(bookRoom,  R.drawable.scene_book_room_on);
        this.iconResByType.put(kitchenRoom,  R.drawable.scene_kitchen_on);
        this.iconResByType.put(livingRoom,  R.drawable.scene_living_room_on);
        this.iconResByType.put(receptionRoom1,  R.drawable.scene_reception_room1_on);
        this.iconResByType.put(receptionRoom2,  R.drawable.scene_reception_room2_on);
        this.iconResByType.put(receptionRoom3,  R.drawable.scene_reception_room3_on);
        this.iconResByType.put(roofRoom,  R.drawable.scene_roof_top_on);
        this.iconResByType.put(teaRoom,  R.drawable.scene_tea_room_on);
        this.iconResByType.put(groupLightType, R.drawable.light_group_on);

        this.iconResByType.put(nightMode, R.drawable.night);
        this.iconResByType.put(daytimeMode, R.drawable.ic_brightness_24dp);
        this.iconResByType.put(lowPeopleFlowMode, R.drawable.people);

        this.iconResByType.put(sensorType, R.drawable.sensor_on);

        this.iconResByType.put(cameraType, R.drawable.ic_camera_alt_white_48dp);
        this.iconResByType.put(photoType, R.drawable.ic_collections_grey600_48dp);
        this.iconResByType.put(unknownDeviceType, R.drawable.ic_star_outline_white_48dp);
        this.iconResByType.put(controllerType, R.drawable.controler);
        this.iconResByType.put(trackLightType, R.drawable.track_light);
        this.iconResByType.put(ceilingLightType, R.drawable.ceiling_light);
        this.iconResByType.put(downlightType, R.drawable.downlight);
        this.iconResByType.put(powerOutletType, R.drawable.sensor_off);

        this.iconResByType.put(panelLightType, R.drawable.panel_light);
        this.iconResByType.put(ledHighBayLightType, R.drawable.led_high_bay_light);
        this.iconResByType.put(conferenceMeetingType, R.drawable.conference_meeting);
        this.iconResByType.put(conferenceSpeechType, R.drawable.conference_speech);
        this.iconResByType.put(conferencePptProjectorType, R.drawable.conference_ppt_projector);
        this.iconResByType.put(stagePartyType, R.drawable.stage_party);
        this.iconResByType.put(stageFocusType, R.drawable.stage_focus);
        this.iconResByType.put(stageNoFocusType, R.drawable.stage_no_focus);
        this.iconResByType.put(dailyBrightType, R.drawable.daily_bright);
        this.iconResByType.put(dailyDarkType, R.drawable.daily_dark);
        this.iconResByType.put(powerMeteringType, R.drawable.power_metering_on);
        this.iconResByType.put(occupancySensorType, R.drawable.occupancy_sensor_on);
        this.iconResByType.put(lightSensorType, R.drawable.light_sensor_on);
        this.iconResByType.put(sceneCommonType, R.drawable.scene_common_on);
        this.iconResByType.put(automationType, R.drawable.automation1);
        this.iconResByType.put(onoffSwitchType, R.drawable.switch_on2);
        this.iconResByType.put(emergencyLightType, R.drawable.emergency_light_on);
        this.iconResByType.put(knxDeviceType, R.drawable.knx_logo);
        this.iconResByType.put(roboticTrackLightType, R.drawable.track_light);
        this.iconResByType.put(roboticDownLightType, R.drawable.robot_down_light_icon2);
        this.iconResByType.put(greenPowerSwitchType, R.drawable.green_power_switch_on);
        this.iconResByType.put(repeaterType, R.drawable.repeater_on);
        this.iconResByType.put(strategyProfileType, R.drawable.strategy_true);
        this.iconResByType.put(petalLightType, R.drawable.flower);

    }

    /**
     * Builds a lookup from level k in 0..1000 to 500 plus k/2 rounded up, giving values 500..1000
     * and 1001 entries. The size check makes it build only once per instance.
     */
    public void initBrightnessTable() {
        if(brightnessByLevel.size() == 0) {
            // tempKey steps by 2 each pass, so over the 501 passes it visits 0, 2, ..., 1000 while
            // tempL runs 500, 501, ..., 1000 alongside it.
            float tempKey = 0.0f;
            int tempL = 500;
            int tempRoundValue = 0;

            for (int i = 0; i < 501; i++) {
                // From the second pass on, the rounded key is two above the previous one, so the
                // odd level between them gets the current tempL. Trace: pass 0 puts 0→500, pass 1
                // puts 1→501 and 2→501, and pass 2 puts 3→502 and 4→502. Level 7 therefore gives
                // 504 and level 1000 gives 1000.
                if (Math.round(tempKey) - tempRoundValue >= 2) {
                    brightnessByLevel.put(tempRoundValue + 1, tempL);
                }
                // Kept so the next pass can spot the gap of two and fill the odd level.
                tempRoundValue = Math.round(tempKey);
                brightnessByLevel.put(tempRoundValue, tempL);
                // Whole numbers up to 1000 are exact in a float, so adding 2.0f never drifts and
                // Math.round returns the intended even integer.
                tempKey += 2.0f;
                tempL++;
                if (tempL > 1000) {
                    tempL = 1000;
                }
            }
        }
    }

    public static int modeOff = 0; //0x00
    public static int modeOn = 1;  //0b00000001

    /**
     * Returns the DeviceType name when the code has an entry, otherwise "Unknown". For example, 8
     * gives "Repeater", while 0x108, which has no entry, gives "Unknown". The table is empty until
     * init() has run, so every code gives "Unknown" before that.
     */
    public String getDeviceTypeName(int type){
        if(deviceTypeNames.containsKey(type)){
            return deviceTypeNames.get(type).getName();
        }else{
            return "Unknown";
        }
    }
    /**
     * Each DeviceType gets its numeric code, a display name and a type string; the key passed to
     * put matches the code given to the constructor. Where a type string constant is used, it is
     * also a key in iconResByType, which links a device code to an icon.
     */
    public void initDeviceTypes() {
        deviceTypeNames.put(0, new Device.DeviceType(0, "On/Off Switch", onoffSwitchType));
        deviceTypeNames.put(1, new Device.DeviceType(1, "Level Control Switch", dimmerSwitchType));
        deviceTypeNames.put(2, new Device.DeviceType(2, "On/Off Output", ""));
        deviceTypeNames.put(3, new Device.DeviceType(3, "Level Controllable", ""));
        deviceTypeNames.put(4, new Device.DeviceType(4, "Scene Selector", sensorType));
        deviceTypeNames.put(5, new Device.DeviceType(5, "Configuration Tool", ""));
        deviceTypeNames.put(6, new Device.DeviceType(6, "Remote Control", ""));
        deviceTypeNames.put(7, new Device.DeviceType(7, "Combined Interface", ""));

        deviceTypeNames.put(9, new Device.DeviceType(9,"Mains Power Outlet", ""));
        deviceTypeNames.put(0xA, new Device.DeviceType(0xA,"Door Lock", ""));
        deviceTypeNames.put(0xB, new Device.DeviceType(0xB,"Door Lock Controller", ""));
        deviceTypeNames.put(0xC, new Device.DeviceType(0xC,"Simple Sensor", sensorType));
        deviceTypeNames.put(0xD, new Device.DeviceType(0xD,"Consumption Awareness Device", ""));
        deviceTypeNames.put(0x50, new Device.DeviceType(0x50,"Home Gateway", ""));
        deviceTypeNames.put(0x51, new Device.DeviceType(0x51,"Smart plug", ""));
        deviceTypeNames.put(0x52, new Device.DeviceType(0x52,"White Goods", ""));
        deviceTypeNames.put(0x53, new Device.DeviceType(0x53,"Meter Interface", ""));
        deviceTypeNames.put(0x100, new Device.DeviceType(0x100, "On/Off Light", dimmableLightType));
        deviceTypeNames.put(0x101, new Device.DeviceType(0x101, "Dimmable Light", dimmableLightType));
        deviceTypeNames.put(0x102, new Device.DeviceType(0x102, "Color Dimmable Light", colorDimmableLightType));
        deviceTypeNames.put(0x10C, new Device.DeviceType(0x10C, "Color Temperature Light", colorDimmableLightType));
        deviceTypeNames.put(0x103, new Device.DeviceType(0x103,"On/Off Light Switch", ""));
        deviceTypeNames.put(0x104, new Device.DeviceType(0x104,"Dimmer Switch", dimmerSwitchType));
        deviceTypeNames.put(0x105, new Device.DeviceType(0x105,"Color Dimmer Switch", ""));
        deviceTypeNames.put(0x106, new Device.DeviceType(0x106,"Light Sensor", lightSensorType));
        deviceTypeNames.put(0x107, new Device.DeviceType(0x107,"Occupancy Sensor", occupancySensorType));
        deviceTypeNames.put(0x200, new Device.DeviceType(0x200,"Shade", ""));
        deviceTypeNames.put(0x201, new Device.DeviceType(0x201,"Shade Controller", ""));
        deviceTypeNames.put(0x203, new Device.DeviceType(0x203,"Window Covering Controller", ""));
        deviceTypeNames.put(0x300, new Device.DeviceType(0x300,"Heating/Cooling Unit", ""));
        deviceTypeNames.put(0x301, new Device.DeviceType(0x301,"Thermostat", ""));
        deviceTypeNames.put(0x302, new Device.DeviceType(0x302,"Temperature Sensor", ""));
        deviceTypeNames.put(0x303, new Device.DeviceType(0x303,"Pump", ""));
        deviceTypeNames.put(0x304, new Device.DeviceType(0x304,"Pump Controller", ""));
        deviceTypeNames.put(0x305, new Device.DeviceType(0x305,"Pressure Sensor", ""));
        deviceTypeNames.put(0x306, new Device.DeviceType(0x306,"Flow Sensor", ""));
        deviceTypeNames.put(0x307, new Device.DeviceType(0x307,"Mini Split AC", ""));
        deviceTypeNames.put(0x400, new Device.DeviceType(0x400,"IAS Control and Indicating", ""));
        deviceTypeNames.put(0x401, new Device.DeviceType(0x401,"IAS Ancillary Control", ""));
        deviceTypeNames.put(0x402, new Device.DeviceType(0x402,"IAS Zone", ""));
        deviceTypeNames.put(0x403, new Device.DeviceType(0x403,"IAS Warning", ""));
        // Key 9 was already put above, and HashMap keeps only the later value. This entry with
        // powerOutletType is the one getDeviceTypeName(9) sees, so that call returns
        // "mainsPowerOutlet".
        deviceTypeNames.put(0x9, new Device.DeviceType(9,"mainsPowerOutlet", powerOutletType));
        deviceTypeNames.put(0x501, new Device.DeviceType(0x501,"Power Metering", powerMeteringType));
        deviceTypeNames.put(0x1ff, new Device.DeviceType(0x1ff,"Emergency Light", emergencyLightType));
        deviceTypeNames.put(0xFFFE, new Device.DeviceType(0xFFFE,"KNX Device", knxDeviceType));
        // Codes 0x202 and 0x500 both map to the name "Robotic Track Light" with
        // roboticTrackLightType.
        deviceTypeNames.put(0x202, new Device.DeviceType(0x202,"Robotic Track Light", roboticTrackLightType));
        deviceTypeNames.put(0xF001, new Device.DeviceType(0xF001,"Robotic Down Light", roboticDownLightType));
        deviceTypeNames.put(0x500, new Device.DeviceType(0x500,"Robotic Track Light", roboticTrackLightType));
        deviceTypeNames.put(0x8, new Device.DeviceType(0x8,"Repeater", repeaterType));
        deviceTypeNames.put(0xfe01, new Device.DeviceType(0xfe01,"Green Power Switch", greenPowerSwitchType));
        deviceTypeNames.put(0x204, new Device.DeviceType(0x204,"Petal Light", petalLightType));

    }

    /**
     * Plain holder pairing a name with an integer code; the no-argument constructor leaves name
     * null and code 0.
     */
    public static class NameCode {
        public NameCode(String name,int code){
            this.name = name;
            this.code = code;
        }
        public NameCode(){

        }
        public String name;
        public int code;
    }
    // Some keys are raw command codes that the decompiler rendered as android.R constants.
    private void initClusterHandlers(){
        // Each key is an integer code and each value is what the class's getInstance() returns,
        // stored as a BaseCommandManager. A code with no entry gives null from get. Some handlers
        // sit under more than one key, so a change to such a handler affects every code mapped to
        // it.
        clusterHandlers.put(0x6a, AccountManager.getInstance());
        clusterHandlers.put(0x30, GroupMemberNotifier.getInstance());
        clusterHandlers.put(0x4c, SceneGroupManager.getInstance());
        clusterHandlers.put(0x80, SceneEventNotifier.getInstance());
        clusterHandlers.put(0x7a, NetworkStateCmd.getInstance());
        clusterHandlers.put(0xda, CreateAreaPlanCmd.getInstance());
        clusterHandlers.put(0x76, AreaPlan2.getInstance());
        clusterHandlers.put(0x10a, AreaCreator.getInstance());
        clusterHandlers.put(0x96, SubSceneAdder.getInstance());
        clusterHandlers.put(0x2e, DeviceGroupCmd.getInstance());
        clusterHandlers.put(0x32, SceneCreator.getInstance());
        clusterHandlers.put(0x82, CreateRuleActionManager.getInstance());
        clusterHandlers.put(0x7e, ScheduleCmd.getInstance());
        clusterHandlers.put(0x9e, ScheduleManager.getInstance());
        clusterHandlers.put(0x108, SceneCmd.getInstance());
        clusterHandlers.put(0xb4, DeviceLockCmd.getInstance());
        clusterHandlers.put(0xc, ChannelCmd.getInstance());
        clusterHandlers.put(0x5c, ColorTempController.getInstance());
        clusterHandlers.put(0xb2, DiagnosticRequester.getInstance());
        clusterHandlers.put(0x2030008, FwVersionNotifier.getInstance());
        clusterHandlers.put(0x56, IdentifyManager.getInstance());
        clusterHandlers.put(0xa, ButtonManager.getInstance());
        clusterHandlers.put(0x8, MotorCmd.getInstance());
        clusterHandlers.put(0xb6, DialCmd.getInstance());
        // The android.R constants used as keys are plain int values. A later put with an equal
        // int, whether written as a literal or a constant, replaces the earlier handler without
        // any error.
        clusterHandlers.put(android.R.style.Theme_Black_NoTitleBar_Fullscreen, MotorDialCmd.getInstance());
        clusterHandlers.put(android.R.id.list, SceneGroupMemberCmd.getInstance());
        clusterHandlers.put(android.R.id.hint, DfuVersionQueryCmd.getInstance());
        clusterHandlers.put(android.R.style.Theme_NoTitleBar, DfuOtaProgressSender.getInstance());
        clusterHandlers.put(android.R.id.icon, OpenPortRequester.getInstance());
        clusterHandlers.put(android.R.id.checkbox, DeviceSyncManager.getInstance());
        clusterHandlers.put(android.R.style.Theme_Black, DeviceCtrlCmd.getInstance());
        clusterHandlers.put(0xbe, FileDownloadManager.getInstance());
        clusterHandlers.put(0x8008, EmergencyLightInfoManager.getInstance());
        clusterHandlers.put(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, ClickEventManager.getInstance());
        // FileDownloadManager is also registered under 0xbe above, so both codes reach the same
        // handler.
        clusterHandlers.put(android.R.id.tabcontent, FileDownloadManager.getInstance());
        clusterHandlers.put(android.R.style.Theme_Translucent_NoTitleBar, ActionEntitySyncController.getInstance());
        clusterHandlers.put(android.R.id.summary, MapAppController.getInstance());
        clusterHandlers.put(0xbc, FloormapAppDetailsRequester.getInstance());
        clusterHandlers.put(0xba, EndpointSyncCmd.getInstance());
        clusterHandlers.put(0xae, WindowCoveringController.getInstance());
        clusterHandlers.put(0xb0, Command176Handler.getInstance());
        clusterHandlers.put(0xac, SceneManager2.getInstance());
        clusterHandlers.put(0x3020001, GatewayInfoManager.getInstance());
        clusterHandlers.put(0xdc, AreaPlanManager.getInstance());
        clusterHandlers.put(0xb8, OtaScheduleManager.getInstance());
        clusterHandlers.put(0x70, ClickCmd.getInstance());
        clusterHandlers.put(0xc2, RepeaterManager.getInstance());
        clusterHandlers.put(0xc0, LoadResultManager.getInstance());
        clusterHandlers.put(android.R.id.message, KnxCmd.getInstance());
        clusterHandlers.put(android.R.id.selectedIcon, NetModeSetter.getInstance());
        clusterHandlers.put(0xea, TemperatureCmd.getInstance());
        clusterHandlers.put(android.R.id.tabhost, LogConfigCmd.getInstance());
        clusterHandlers.put(0xc8, PowerConsumptionCmd.getInstance());
        clusterHandlers.put(0x72, GatewayStateManager.getInstance());
        clusterHandlers.put(0x800a, RefreshManager.getInstance());
        clusterHandlers.put(0x8009, GreenPowerJoinManager.getInstance());
        clusterHandlers.put(0x14, GroupColorManager.getInstance());
        clusterHandlers.put(0x5e, PhotoCmd.getInstance());
        clusterHandlers.put(0x60, GroupIdentifier.getInstance());
        clusterHandlers.put(0x12, DeviceTimeCmd.getInstance());
        clusterHandlers.put(0x10, TextCmd.getInstance());
        clusterHandlers.put(0x66, GatewayManager.getInstance());
        clusterHandlers.put(0x8005, NetworkDeviceManager.getInstance());
        clusterHandlers.put(0x94, RenameDeviceCmd.getInstance());
        clusterHandlers.put(0x2020001, Command33685505Handler.getInstance());
        clusterHandlers.put(0x2020002, Command33685506Handler.getInstance());
        clusterHandlers.put(android.R.id.icon1, CommandIcon1Handler.getInstance());
        // OtaScheduleManager is also registered under 0xb8 above.
        clusterHandlers.put(0x2020004, OtaScheduleManager.getInstance());
        clusterHandlers.put(0x2030007, FrequencySelectCmd.getInstance());
        clusterHandlers.put(0x2020005, Command33685509Handler.getInstance());
        clusterHandlers.put(0x2, PermitJoinCmd.getInstance());
        // RenameDeviceCmd is also registered under 0x94 above.
        clusterHandlers.put(0x2a, RenameDeviceCmd.getInstance());
        clusterHandlers.put(0x4, GroupNameRequest.getInstance());
        clusterHandlers.put(0x6, SceneManager.getInstance());
        clusterHandlers.put(0x5a, EndpointManager.getInstance());
        clusterHandlers.put(0xa4, ZoneManager.getInstance());
        clusterHandlers.put(0x7c, ScenePickCmd.getInstance());
        clusterHandlers.put(0xde, AreaPlanRemoveManager.getInstance());
        clusterHandlers.put(0x36, ColorTempCmd.getInstance());
        clusterHandlers.put(0x78, WindowCmd.getInstance());
        clusterHandlers.put(0xe6, GreenPowerManager.getInstance());
        clusterHandlers.put(0x38, TriggerManager.getInstance());
        clusterHandlers.put(0x48, TaskCmd.getInstance());
        clusterHandlers.put(0x9a, ModeSceneSender.getInstance());
        clusterHandlers.put(0x86, RuleActionRemover.getInstance());
        clusterHandlers.put(0x88, ZoneRemover.getInstance());
        clusterHandlers.put(0x4e, SensorRemover.getInstance());
        clusterHandlers.put(0xa0, RemoveScheduleNotifier.getInstance());
        clusterHandlers.put(0x10e, StrategyProfileManager.getInstance());
        clusterHandlers.put(0xe2, ReadCmd.getInstance());
        clusterHandlers.put(0xe8, WriteCmd.getInstance());
        clusterHandlers.put(0xec, ModeCmd.getInstance());
        clusterHandlers.put(0x2030006, DfuVersionCmd.getInstance());
        clusterHandlers.put(0xcc, SceneLogCmd.getInstance());
        clusterHandlers.put(0xaa, Command170Handler.getInstance());
        clusterHandlers.put(0xca, DeviceMoveCmd.getInstance());
        clusterHandlers.put(0x8007, ScheduleNotifySender.getInstance());
        clusterHandlers.put(0x112, DefaultPlanManager.getInstance());
        clusterHandlers.put(android.R.id.primary, PlanCmd.getInstance());
        clusterHandlers.put(android.R.id.secondaryProgress, PlanCmd2.getInstance());
        clusterHandlers.put(0x3a, ChannelSetter.getInstance());
        clusterHandlers.put(0x4a, DeviceLinkCmd.getInstance());
        clusterHandlers.put(0x64, SyncCmd.getInstance());
        // ActionEntitySyncController is also registered above, under the
        // android.R.style.Theme_Translucent_NoTitleBar key.
        clusterHandlers.put(0x90, ActionEntitySyncController.getInstance());
        clusterHandlers.put(0x8e, Command142Handler.getInstance());
        clusterHandlers.put(0x1e, RestoreManager.getInstance());
        clusterHandlers.put(0x8a, SyncRuleManager.getInstance());
        clusterHandlers.put(0x20, SyncAllGroupNotifier.getInstance());
        clusterHandlers.put(0x98, ModeSceneSyncManager.getInstance());
        clusterHandlers.put(0x92, Command146Handler.getInstance());
        clusterHandlers.put(0x8c, Command140Handler.getInstance());
        clusterHandlers.put(0x22, NameCmd.getInstance());
        clusterHandlers.put(0x9c, Command156Handler.getInstance());
        clusterHandlers.put(0x46, Command70Handler.getInstance());
        clusterHandlers.put(0x24, GroupInfoSync.getInstance());
        clusterHandlers.put(0x26, SyncSceneMembershipCmd.getInstance());
        clusterHandlers.put(0xe4, ScheduleLogRequester.getInstance());
        clusterHandlers.put(0x110, GroupSyncCmd.getInstance());
        clusterHandlers.put(0xe0, DeviceCmd.getInstance());
        clusterHandlers.put(android.R.id.tabs, LogConfigManager.getInstance());
        clusterHandlers.put(0x84, ConfigCmd.getInstance());
        clusterHandlers.put(0xa2, FloorCmd.getInstance());
        clusterHandlers.put(0x10c, ProfileUpdater.getInstance());
        // WindowCoveringController is also registered under 0xae above.
        clusterHandlers.put(0xd0, WindowCoveringController.getInstance());
        clusterHandlers.put(0x6c, WriteAttributeManager.getInstance());
        clusterHandlers.put(0xee, TextCmd2.getInstance());
        clusterHandlers.put(0x800c, HeatMapParamsManager.getInstance());
        // WriteAttributeManager is also registered under 0x6c above.
        clusterHandlers.put(android.R.id.text1, WriteAttributeManager.getInstance());
        clusterHandlers.put(android.R.id.text2, TagCmd.getInstance());
        // HeatMapParamsManager is also registered under 0x800c above. deviceTypeNames also uses
        // 0x100, but that is a separate map, so the two do not affect each other.
        clusterHandlers.put(0x100, HeatMapParamsManager.getInstance());
        clusterHandlers.put(0x16, ControllerRemover.getInstance());
        clusterHandlers.put(0x68, MotorDragCmd.getInstance());
        clusterHandlers.put(0x8003, Command32771Handler.getInstance());
        clusterHandlers.put(0xe, CallbackCmd.getInstance());
        clusterHandlers.put(0x8004, DeviceAddCmd.getInstance());
        clusterHandlers.put(0x122, SceneAddCmd.getInstance());
        clusterHandlers.put(0x8013, DeviceStatusNotifier.getInstance());
        clusterHandlers.put(0x124, SceneAttributesManager.getInstance());
        clusterHandlers.put(0x126, Command294Handler.getInstance());

    }

    /**
     * Stores the value as given with no check, so null or any string is kept and later returned by
     * getGatewayId().
     */
    public void setGatewayId(String gatewayId) {
        gatewayIdValue = gatewayId;
    }

    /**
     * Returns the last value passed to setGatewayId, or the field's initial value if the setter
     * was never called.
     */
    public String getGatewayId() {
        return gatewayIdValue;
    }
}
