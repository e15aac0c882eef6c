/*
 * Builds the sensor settings panel for one entity. It inflates the layout, finds the enable
 * checkbox and the open, close and daylight radio buttons, and attaches change handlers to the
 * checkbox and the radio group. Results of sensor requests come back through a listener registered
 * with ResultRequester under "SensorEnableView". The three show...Dialog methods build the same
 * "Only choose once" prompt and differ only in their button handlers. The open dialog sends mode 4
 * on Ok and the close dialog sends mode 8.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import app.command.ResultRequester;
import app.entity.BaseEntity2;

import com.evleren.SmartHome.release.R;

public class SensorConfigView {
    private RelativeLayout rootLayout;
    private CheckBox enableCheckBox;
    RadioGroup radioGroup;
    RadioButton openRadio;
    RadioButton closeRadio;
    RadioButton daylightRadio;
    /**
     * Kept so the handlers, which take this view as their owner, can reach the entity.
     */
    BaseEntity2 entity;

    public SensorConfigView(Context context, BaseEntity2 entity) {
        this.entity = entity;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent. The caller attaches getRoot() to its own layout.
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.sensor_config, null);

        enableCheckBox = (CheckBox)rootLayout.findViewById(R.id.enable);
        radioGroup = (RadioGroup)rootLayout.findViewById(R.id.radioGroup);
        openRadio = (RadioButton)rootLayout.findViewById(R.id.open);
        closeRadio = (RadioButton)rootLayout.findViewById(R.id.close);
        daylightRadio = (RadioButton)rootLayout.findViewById(R.id.daylight);

        // Checkbox changes go to CheckVisibilityListener and radio changes to ModeChangeListener.
        // Both get this object as owner.
        enableCheckBox.setOnCheckedChangeListener(new CheckVisibilityListener(this));

        ResultRequester.getInstance().addListener("SensorEnableView", new SettingsResultListener(this, context));

        radioGroup.setOnCheckedChangeListener(new ModeChangeListener(this, context));
    }

    /**
     * Ok is handled by DialogConfirmListener and Cancel by DialogCancelListener. The given context
     * must be able to host a dialog, since show() is called at once.
     */
    final void showConfirmDialog(Context context, BaseEntity2 entity) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
        normalDialog.setTitle("Tip");
        normalDialog.setMessage("  Only choose once");
        normalDialog.setPositiveButton("Ok",
                new DialogConfirmListener(this, entity));
        normalDialog.setNegativeButton("Cancel",
                new DialogCancelListener(this));
        normalDialog.show();
    }

    /**
     * Ok sends sensor mode 4 through OpenConfirmListener, and Cancel only cancels the dialog.
     */
    final void showOpenDialog(Context context, BaseEntity2 entity) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
        normalDialog.setTitle("Tip");
        normalDialog.setMessage("  Only choose once");
        normalDialog.setPositiveButton("Ok",
                new OpenConfirmListener(this, entity));
        normalDialog.setNegativeButton("Cancel",
                new OpenDialogCancelListener(this));
        normalDialog.show();
    }

    /**
     * Ok sends sensor mode 8 through CloseConfirmListener, and Cancel only cancels the dialog.
     */
    final void showCloseDialog(Context context, BaseEntity2 entity) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
        normalDialog.setTitle("Tip");
        normalDialog.setMessage("  Only choose once");
        normalDialog.setPositiveButton("Ok",
                new CloseConfirmListener(this, entity));
        normalDialog.setNegativeButton("Cancel",
                new CloseDialogCancelListener(this));
        normalDialog.show();
    }

    /**
     * Returns the inflated root. The panel shows only after the caller attaches it.
     */
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
