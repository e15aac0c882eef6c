package app.devicelist;

import java.util.ArrayList;
import java.util.List;

/**
 * What a switch endpoint is bound to, as the gateway reports it: key 1 (with key 2) bound to a
 * device endpoint or an area, and the other keys each recalling a scene.
 */
public class SwitchBindEntity {
    public static final int TARGET_DEVICE = 1;
    public static final int TARGET_GROUP = 2;
    public static final int TARGET_SCENE = 3;

    private String deviceId;
    /**
     * Holds only one key-1 binding; a later addBindRequest(BindRequest) replaces it.
     */
    private BindRequest key1Binding;
    /**
     * The scene overload of addBindRequest keeps at most one entry per buttonNum.
     */
    private List<SceneBindRequest> buttonScenes = new ArrayList<>();

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public BindRequest getKey1Binding() {
        return key1Binding;
    }

    /**
     * Returns the live list: changes made through it bypass the one-per-key rule.
     */
    public List<SceneBindRequest> getButtonScenes() {
        return buttonScenes;
    }

    public void addBindRequest(BindRequest request) {
        // Overwrites any earlier key-1 binding; null clears it.
        key1Binding = request;
    }

    /**
     * A new scene binding for a key replaces the key's earlier one.
     */
    public void addBindRequest(SceneBindRequest request) {
        // Matched by buttonNum only. The old entry is removed before the new one is added, so a
        // key never has two.
        SceneBindRequest old = getKeyBinding(request.buttonNum);
        if (old != null) {
            buttonScenes.remove(old);
        }
        // Appended, so a replaced key moves to the end of the list.
        buttonScenes.add(request);
    }

    public boolean hasKeyBinding(int key) {
        return getKeyBinding(key) != null;
    }

    public SceneBindRequest getKeyBinding(int key) {
        // The first match wins.
        for (SceneBindRequest request : buttonScenes) {
            if (request.buttonNum == key) {
                return request;
            }
        }
        return null;
    }

    /**
     * Key 1 bound to a device endpoint (by store key) or to an area (by id).
     */
    public static class BindRequest {
        public final int targetType;
        public final String deviceKey;
        public final String targetId;

        public BindRequest(int targetType, String deviceKey, String targetId) {
            this.targetType = targetType;
            this.deviceKey = deviceKey;
            this.targetId = targetId;
        }
    }

    /**
     * A key that recalls a scene stored in an area.
     */
    public static class SceneBindRequest {
        public final int buttonNum;
        public final String groupId;
        public final String sceneId;

        public SceneBindRequest(int buttonNum, String groupId, String sceneId) {
            this.buttonNum = buttonNum;
            this.groupId = groupId;
            this.sceneId = sceneId;
        }
    }
}
