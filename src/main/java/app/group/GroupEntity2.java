package app.group;

import app.entity.BaseEntity2;

import com.evleren.SmartHome.floormap.ScheduleDateFilter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * An area (Zigbee group) on the gateway. Its id is the group id, its key in
 * DeviceStore.devicesByKey; it keeps the store keys of its member endpoints, its light state and
 * the closed-loop calibration readings taken for it.
 */
public class GroupEntity2 extends BaseEntity2 {
    private Set<String> deviceIds = new HashSet<>();
    private Map<String, ScheduleDateFilter> plans = new HashMap<>();
    private ScheduleDateFilter defaultPlan;
    private Map<Integer, Integer> calibrationPoints = new HashMap<>();
    private boolean removable;

    /**
     * Store keys ("deviceId-endpointId") of the endpoints in the area.
     */
    public Set<String> getDeviceIds() {
        // The set itself is returned, so callers that add or remove keys change the area's
        // members.
        return deviceIds;
    }

    /**
     * The area's timed plans by plan id; the default plan is kept apart.
     */
    public Map<String, ScheduleDateFilter> getPlans() {
        // The map itself is returned, so changes to it change the area's plans.
        return plans;
    }

    /**
     * Replaces the area's timed plans with those the gateway listed.
     */
    public void setSpecificPlans(Map<String, ScheduleDateFilter> plans) {
        // The given map is kept as it is, not copied; a null makes getPlans return null.
        this.plans = plans;
    }

    /**
     * The plan that runs outside every timed plan, or null.
     */
    public ScheduleDateFilter getDefaultPlan() {
        return defaultPlan;
    }

    public void setDefaultPlan(ScheduleDateFilter defaultPlan) {
        this.defaultPlan = defaultPlan;
    }

    /**
     * Measured illuminance by level.
     */
    public Map<Integer, Integer> getCalibrationPoints() {
        // The map itself is returned, so readings are added to it directly.
        return calibrationPoints;
    }

    /**
     * Whether the area is removed along with its last member.
     */
    public boolean isRemovable() {
        return removable;
    }
}
