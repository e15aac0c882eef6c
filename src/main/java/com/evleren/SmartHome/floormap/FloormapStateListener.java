/*
 * Binds a floormap state listener to its owning screen through a final field.
 */
package com.evleren.SmartHome.floormap;

import app.command.FloormapStateManager;

class FloormapStateListener implements FloormapStateManager.StateListener {

    final FloormapScreen owner;

    FloormapStateListener(FloormapScreen o){
        owner = o;
    }

}
