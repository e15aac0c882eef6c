/*
 * Holds a LightIdentifyDialog, an index and an entity for a GroupIdentifier request. Its result
 * callback has an empty body, so group identify results passed to it change nothing.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.command.GroupIdentifier;
import app.entity.BaseEntity2;

class EntityIndexListenerAlt implements GroupIdentifier.GroupIdentifyListener {

    EntityIndexListenerAlt(LightIdentifyDialog outer, final int index, final BaseEntity2 entity) {
        this.outer = outer;
        this.index = index;
        this.entity = entity;
    }

    @Override
    public void onIdentifyResult(boolean result, int groupId) {
    }

    final LightIdentifyDialog outer;
    final int index;
    final BaseEntity2 entity;
}
