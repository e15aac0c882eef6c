/*
 * Updates the owning SensorButton's selection colour with the reported on/off state, but only
 * after a successful result on the target group when this callback was built with action code 2.
 */
package com.evleren.SmartHome.floormap;

import app.command.GroupOnoffManager;

class OnOffCallback implements GroupOnoffManager.Listener {

    final SensorButton owner;
    
    final int action;
    
    final String targetGroupId;
    
    OnOffCallback(final SensorButton button, final int action, final String groupId) {
        owner = button;
        this.action = action;
        targetGroupId = groupId;
    }
    
    @Override
    public void onResult(boolean success, String groupId, boolean onoff, 
                                String msg) {

        if (success && (action == 2) && 
            (groupId.compareTo(targetGroupId)) == 0) {
            owner.updateSelectionColor(groupId, onoff);
        }
    }
}
