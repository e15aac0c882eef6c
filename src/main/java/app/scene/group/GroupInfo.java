package app.scene.group;

/**
 * A device definition, held by type id in DeviceStore.deviceDefsById.
 */
public class GroupInfo {
}
