/*
 * Handles the save button of a floor map row. It validates the edited name and then reports an
 * error, leaves edit mode when the name is unchanged, or asks the map controller to rename the
 * map.
 */
package com.evleren.SmartHome.floormap;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.command.MapAppController;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

class SaveNameClickListener implements View.OnClickListener {
    final FloormapAdapter adapter;
    final FloormapApp2 floormapApp;

    SaveNameClickListener(FloormapAdapter adapter, FloormapApp2 floormapApp) {
        this.adapter = adapter;
        this.floormapApp = floormapApp;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;
        // The name field and edit icon are found through the button's parent, which must be a
        // LinearLayout that contains both.
        EditText nameEdit = (EditText) ((LinearLayout) view.getParent()).findViewById(R.id.name_text);
        ImageView imageView = (ImageView) ((LinearLayout) view.getParent()).findViewById(R.id.edit_img);
        // Invalid names are rejected first. An unchanged name only exits edit mode, with no
        // request. The used-name check runs only for a changed name, so a map's own name never
        // counts as taken.
        if (FloormapNameUtils.isBlankOrInvalid(nameEdit.getText().toString())) {
            ResultDialogManager.getInstance().showMessage(false, adapter.context.getResources().getString(R.string.please_input_valid_name));
        } else if (nameEdit.getText().toString().compareTo(this.floormapApp.getName()) == 0) {
            this.adapter.setEditable(false, nameEdit, imageView, button);
        } else if (nameEdit.getText().toString().compareTo(this.floormapApp.getName()) != 0 && FloormapNameUtils.isNameUsed(nameEdit.getText().toString())) {
            ResultDialogManager.getInstance().showMessage(false, String.format(this.adapter.context.getResources().getString(R.string.name_already_exists), new Object[]{nameEdit.getText().toString()}));
        } else {
            // This branch sends the rename but does not itself switch the row back to read-only.
            MapAppController.getInstance().renameMap(this.floormapApp.getId(), nameEdit.getText().toString());
        }
    }
}
