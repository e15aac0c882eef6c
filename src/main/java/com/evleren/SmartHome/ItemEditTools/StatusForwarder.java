/*
 * Relays an icon picked in EmptyActivity to the IconSelectAdapter's changeIconListener, if one has
 * been set.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.device.store.DeviceStore;

class StatusForwarder implements EmptyActivity.OnImageResultListener {
    final IconSelectAdapter owner;

    StatusForwarder(IconSelectAdapter iconSelectAdapter) {
        this.owner = iconSelectAdapter;
    }

    @Override // com.evleren.SmartHome.ItemEditTools.EmptyActivity.OnImageResultListener
    public void onImageResult(DeviceStore.NameCode iconEntity) {
        // With no listener set, the chosen icon is dropped without error.
        if (this.owner.changeIconListener != null) {
            this.owner.changeIconListener.onIconChanged(iconEntity);
        }
    }
}
