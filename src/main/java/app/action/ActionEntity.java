package app.action;

/**
 * An action the gateway can run for a rule: its target is an endpoint (a dimmer or a plain one),
 * an area or a scene, by store key or id.
 */
public class ActionEntity {
    /**
     * Values for type; each one decides whether targetId names an endpoint, a dimmer, an area or a
     * scene.
     */
    public static final int TYPE_ENDPOINT = 1;
    public static final int TYPE_DIMMER = 2;
    public static final int TYPE_GROUP = 3;
    public static final int TYPE_SCENE = 4;

    public int id;
    public int actionId;
    public int type;
    public String targetId;

    public static class ActionEntry {
    }
}
