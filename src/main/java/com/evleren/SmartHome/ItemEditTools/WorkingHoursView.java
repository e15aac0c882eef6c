/*
 * Shows a fixture's total working hours for a Device and offers a reset. The constructor inflates
 * the layout, requests the device's attributes from EndpointManager, and registers listeners with
 * EndpointManager and WriteAttributeManager under one key. It also wires the reset button.
 * showResetDialog asks for confirmation and hands Ok to DeleteConfirmListener and Cancel to
 * CancelResetListener.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.command.EndpointManager;
import app.command.WriteAttributeManager;
import app.devicelist.Device;
import app.entity.BaseEntity2;

import com.evleren.SmartHome.release.R;

public class WorkingHoursView {
    private Context context;
    BaseEntity2 model;
    private RelativeLayout rootLayout;
    TextView hoursValue;
    private Button restButton;

    public WorkingHoursView(Context context, BaseEntity2 deviceEntity) {
        this.context = context;
        this.model = deviceEntity;
        // Inflated with no parent; the caller adds the returned root to its own container.
        this.rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.fixture_total_working_hours, null);
        this.hoursValue = (TextView) this.rootLayout.findViewById(R.id.fixture_total_working_hours_value);
        // deviceEntity must be a Device, or this cast throws ClassCastException.
        EndpointManager.getInstance().readAttributes((Device) deviceEntity);
        this.restButton = (Button) this.rootLayout.findViewById(R.id.rest);
        EndpointManager.getInstance().readAttributes((Device) deviceEntity);
        // Both managers use the key "FixtureTotalWorkingHoursView", so every instance registers
        // under the same name.
        EndpointManager.getInstance().addListener("FixtureTotalWorkingHoursView", new HoursResultListener(this));
        this.restButton.setOnClickListener(new ClickListener(this));
        WriteAttributeManager.getInstance().addListener("FixtureTotalWorkingHoursView", new AttributeNoopListener(this));
    }

    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }


    /**
     * Builds a two-button confirmation dialog; the Cancel handler does nothing, so only Ok leads
     * to further work.
     */
    final void showResetDialog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this.context);
        normalDialog.setTitle("Tip");
        normalDialog.setMessage("Do you want to reset ?");
        normalDialog.setPositiveButton("Ok", new DeleteConfirmListener(this));
        normalDialog.setNegativeButton("Cancel", new CancelResetListener(this));
        normalDialog.show();
    }
}
