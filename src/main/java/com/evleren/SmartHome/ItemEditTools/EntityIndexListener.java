/*
 * Holds a LightIdentifyDialog, an index and an entity for an IdentifyManager identify request. Its
 * result callback has an empty body, so identify results passed to it change nothing.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.command.IdentifyManager;
import app.entity.BaseEntity2;

class EntityIndexListener implements IdentifyManager.IdentifyListener
{
    EntityIndexListener(final LightIdentifyDialog outer, final int index, final BaseEntity2 entity) {
        this.outer = outer;
        this.index = index;
        this.entity = entity;
    }

    @Override
    public void onIdentifyResult(boolean result, String endPointId) {
    }

    final LightIdentifyDialog outer;
    final int index;
    final BaseEntity2 entity;
}
