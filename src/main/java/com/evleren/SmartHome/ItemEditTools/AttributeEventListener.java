/*
 * Listens for attribute-write results from WriteAttributeManager for a LoadCheckView, keeping the
 * view reference it receives at construction for use by the callback.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.command.WriteAttributeManager;

class AttributeEventListener implements WriteAttributeManager.WriteAttributeListener {
    final LoadCheckView owner;

    AttributeEventListener(LoadCheckView viewParam) {
        this.owner = viewParam;
    }

    @Override
    public void onWriteResult(boolean success, String deviceid, int clusterid, int attributeid, Object value) {

    }
}
