package com.evleren.SmartHome.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the screens that a new exception record was stored, and keeps the listeners of the select-all
 * state and the exception callbacks the screens register.
 */
public class ExceptionReporter {

    public interface ReadyListener {
        void onReady();
    }

    public interface SelectAllStateListener {
        void onSelectAllChanged(boolean isAllSelected);
    }

    public interface Callback {
        void onException(Throwable throwable);
    }

    private static Map<String, ReadyListener> readyListeners = new HashMap<>();
    private static Map<String, SelectAllStateListener> selectAllListeners = new HashMap<>();
    /**
     * Static and keyed, so they last as long as the process and a second add under a key replaces
     * the first.
     */
    private static Map<String, Callback> callbacks = new HashMap<>();

    public static void addListener(String key, ReadyListener listener) {
        readyListeners.put(key, listener);
    }

    public static void addListener(String key, SelectAllStateListener listener) {
        selectAllListeners.put(key, listener);
    }

    public static void register(String key, Callback callback) {
        callbacks.put(key, callback);
    }

    /**
     * A new record is in the exception table: the listeners reload it.
     */
    public static void report() {
        // Only the ready listeners are told; a null stored under a key is skipped. Adding to this
        // map while it is iterated throws ConcurrentModificationException.
        for (Map.Entry<String, ReadyListener> entry : readyListeners.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onReady();
            }
        }
    }
}
