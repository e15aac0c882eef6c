package com.evleren.SmartHome.ItemEditTools;

import app.core.common.command.ControlManager;
import app.entity.BaseEntity2;

/**
 * Holds the dialog, index and entity for control callbacks; it has no methods of its own.
 */
class EntityIndexListenerAlt implements ControlManager.ControlListener {

    EntityIndexListenerAlt(LightIdentifyDialog outer, final int index, final BaseEntity2 entity) {
        this.outer = outer;
        this.index = index;
        this.entity = entity;
    }


    final LightIdentifyDialog outer;
    final int index;
    final BaseEntity2 entity;
}
