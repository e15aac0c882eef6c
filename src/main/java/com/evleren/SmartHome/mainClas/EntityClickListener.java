/*
 * Click handler for one row of a GroupEntityAdapter that opens the adapter's devices-in-group
 * dialog for the adapter's parent entity and this row's entity.
 */
package com.evleren.SmartHome.mainClas;

import android.view.View;

import app.entity.BaseEntity2;
import app.group.GroupEntity2;
import app.res.scene.SceneEntity2;

class EntityClickListener implements View.OnClickListener {
    final GroupEntityAdapter adapter;
    final BaseEntity2 entity;
    EntityClickListener(GroupEntityAdapter adapter, BaseEntity2 entity) {
        this.adapter = adapter;
        this.entity = entity;
    }
    @Override
    public void onClick(View view) {
        // Both casts throw ClassCastException unless the parent is a scene and the row entity is a
        // group.
        adapter.showDialog((SceneEntity2) adapter.parentEntity, (GroupEntity2) entity);
    }
}
