/*
 * Write-attribute callback tied to a WorkingHoursView that ignores every result, because
 * onWriteResult has an empty body.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.command.WriteAttributeManager;

class AttributeNoopListener implements WriteAttributeManager.WriteAttributeListener {
    final WorkingHoursView owner;

    AttributeNoopListener(WorkingHoursView owner) {
        this.owner = owner;
    }

    @Override
    public void onWriteResult(boolean success, String deviceid, int clusterid, int attributeid, Object value) {
    }
}
