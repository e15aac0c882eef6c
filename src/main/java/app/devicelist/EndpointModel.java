package app.devicelist;

/**
 * The key models of a switch brand, kept by brand name in DeviceStore.sceneDefsByName.
 */
public class EndpointModel {
}
