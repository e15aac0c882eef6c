package com.evleren.SmartHome.view;

import java.util.ArrayList;

/**
 * A list of observers.
 */
public class ObserverList<T> extends ArrayList<T> {

    /**
     * An empty interface; it declares no methods.
     */
    public interface Observer {
    }
}
