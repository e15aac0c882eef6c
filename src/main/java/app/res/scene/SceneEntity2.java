package app.res.scene;

import app.action.RuleActionEntity;
import app.attribute.DeviceAttributes;
import app.device.store.DeviceStore;
import app.entity.BaseEntity2;
import app.group.GroupEntity2;
import app.res.strategy.model.BaseStrategy;
import app.strategy.StrategyProfile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A scene on the gateway. Its id is the scene id, its key in DeviceStore.statesByKey. Scene types:
 * 0 zigbee, 1 advanced control, 2 control profile (sensor), 3 user specified, 4 circadian,
 * 5 animation.
 */
public class SceneEntity2 extends BaseEntity2 {
    /**
     * The priority that overrides other scenes for overrideSecs seconds.
     */
    public static final int PRIORITY_OVERRIDE = 2;

    private int sceneType;
    private int priority;
    private int overrideSecs;
    private boolean active;
    private boolean paused;
    /**
     * Scenes start editable, and only setEditable changes that.
     */
    private boolean editable = true;
    private boolean removing;
    private StrategyProfile strategyProfile;
    /**
     * Keyed by device type.
     */
    private Map<Integer, DeviceAttributes> attributes = new HashMap<>();
    private Set<String> groupIds = new HashSet<>();
    private Map<String, Set<String>> groupMap = new HashMap<>();
    private Set<String> triggerIds = new HashSet<>();
    private Set<String> normalSceneIds = new HashSet<>();
    private List<RuleActionEntity> ruleActions = new ArrayList<>();

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getOverrideSecs() {
        return overrideSecs;
    }

    public void setOverrideSecs(int overrideSecs) {
        this.overrideSecs = overrideSecs;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setRemoving(boolean removing) {
        this.removing = removing;
    }

    /**
     * The plan a control profile, circadian or animation scene runs: its own strategy, named after
     * the scene (the gateway keeps it with the scene, not as a profile); null for other scenes.
     */
    public StrategyProfile getStrategyProfile() {
        return strategyProfile;
    }

    /**
     * Each call replaces the profile. The profile keeps the name the scene has now, and a later
     * rename does not reach it.
     */
    public void setStrategy(BaseStrategy strategy) {
        strategyProfile = new StrategyProfile();
        strategyProfile.setName(getName());
        strategyProfile.setStrategy(strategy);
    }

    /**
     * The level and colour temperature a user specified scene gives each device type, by type.
     */
    public Map<Integer, DeviceAttributes> getAttributes() {
        return attributes;
    }

    /**
     * The first area the scene is stored in that the store holds, or null.
     */
    public GroupEntity2 getGroup() {
        // groupIds is a HashSet, so with several stored areas the "first" one does not follow the
        // order they were added.
        for (String groupId : groupIds) {
            if (DeviceStore.getInstance().devicesByKey.containsKey(groupId)) {
                return DeviceStore.getInstance().devicesByKey.get(groupId);
            }
        }
        return null;
    }

    /**
     * Ids of the areas the scene is stored in.
     */
    public Set<String> getGroupIds() {
        // The live set is returned, and changes made by callers change the scene.
        return groupIds;
    }

    /**
     * Member store keys of the scene, by area id.
     */
    public Map<String, Set<String>> getGroupMap() {
        return groupMap;
    }

    /**
     * Store keys of the sensors that trigger the scene.
     */
    public Set<String> getTriggerIds() {
        return triggerIds;
    }

    /**
     * Ids of the plain scenes a mode scene switches between.
     */
    public void setNormalSceneIds(Set<String> normalSceneIds) {
        // The set is kept as given, not copied. A null replaces the empty default.
        this.normalSceneIds = normalSceneIds;
    }

    public List<RuleActionEntity> getRuleActions() {
        return ruleActions;
    }

    /**
     * A time in milliseconds as "yyyy-MM-dd HH:mm:ss".
     */
    public String formatTime(long time) {
        // A fresh SimpleDateFormat on each call keeps this usable from any thread, because the
        // class is not thread safe. The device's default time zone and locale apply.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }
}
