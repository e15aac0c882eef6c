package app.scene;

/**
 * A room definition, held by name in DeviceStore.roomDefsByName.
 */
public class SceneInfo {
}
