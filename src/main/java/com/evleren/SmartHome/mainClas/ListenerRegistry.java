/*
 * Holds control-type listeners by name and passes an integer control type to each one. Registering
 * under a name that already exists replaces the earlier listener.
 */
package com.evleren.SmartHome.mainClas;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ListenerRegistry
{
    public Map<String, ControlTypeListener> listeners = new HashMap();

    public void registerListener(String listenerName, ControlTypeListener listener)
    {
        this.listeners.put(listenerName, listener);
    }

    public void notifyControlType(int ctrType)
    {
        // Calls follow HashMap iteration order, which is unspecified, and null entries are
        // skipped.
        for (Map.Entry<String, ControlTypeListener> e : this.listeners.entrySet()) {
            if (e.getValue() != null) {
                ((ControlTypeListener)e.getValue()).onControlType(ctrType);
            }
        }
    }

    public static abstract interface ControlTypeListener
    {
        public abstract void onControlType(int ctrType);
    }

    /**
     * A non-static inner class, so an instance needs an enclosing ListenerRegistry, as in
     * registry.new SelectionState().
     */
    public class SelectionState
    {
        public int selectedCount = 0;
        public int totalCount = 0;
        public Set<String> hostNames = new HashSet();
        public Set<String> hostIps = new HashSet();
        public Set<String> hostMacs = new HashSet();
        public Set<String> hostTypes = new HashSet();

        public SelectionState() {}
    }
}
