/*
 * Handles a click in AreaDetailsDialog by opening a SceneAddCallback dialog for that dialog's
 * context and group.
 */
package com.evleren.SmartHome.floormap;

import android.view.View;

import app.common.core.dialog.SceneAddCallback;

class DetailClickListener implements View.OnClickListener {
    final AreaDetailsDialog owner;

    DetailClickListener(AreaDetailsDialog caller) {
        owner = caller; 
    }

    @Override 
    public void onClick(View view) {
        SceneAddCallback addDialog = new SceneAddCallback(owner.context, owner.group);
        addDialog.show();
    }
}
