/*
 * Clears the owner's current floor map after any group manager result, whether it succeeded or
 * failed.
 */
package com.evleren.SmartHome.floormap;

import app.command.GroupManager;

class GroupChangeRefresher implements GroupManager.GroupListener {
    final FloormapScreen owner;

    GroupChangeRefresher(FloormapScreen owner) {this.owner = owner;}

    @Override
    public void onResult(boolean success) {
        owner.clearCurrentFloormap();
    }
}
