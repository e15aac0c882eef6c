package app.device.store;

import app.action.CommandResultSet;

import java.util.concurrent.ConcurrentHashMap;

/**
 * DeviceStore.lightsById: command result sets by id, for the store that owns them.
 */
public class CommandResultMap extends ConcurrentHashMap<Integer, CommandResultSet> {
    /**
     * The store that owns this map, fixed for the map's lifetime.
     */
    private final DeviceStore store;

    public CommandResultMap(DeviceStore store) {
        this.store = store;
    }
}
