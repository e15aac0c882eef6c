package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.view.View;

import app.core.common.widget.ChoiceDialog;

import com.evleren.SmartHome.release.R;

/**
 * Add button of a schedule's scenes: asks which kind of scene to add, then SceneChooseListener
 * offers the scenes of that kind not yet chosen.
 */
class SceneAddController implements View.OnClickListener {
    final ItemEditMode itemEditMode;
    final Context context;

    SceneAddController(ItemEditMode itemEditMode, Context context) {
        this.itemEditMode = itemEditMode;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The listener reads the choice in this order: scene first, then advanced control scene.
        // The title reuses the select dialog's schedule prompt.
        String[] kinds = {context.getResources().getString(R.string.scene), context.getResources().getString(R.string.advanced_control_scene)};
        new ChoiceDialog(context, context.getResources().getString(R.string.choose_scene_to_add_into_schedule), kinds,
                new SceneChooseListener(this)).show();
    }
}
