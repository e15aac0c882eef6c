package app.devicelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.command.EndpointManager;
import app.command.WriteAttributeManager;

import com.evleren.SmartHome.release.R;

/**
 * A panel of one endpoint's settings, one row each (label, value, set button). It reads the
 * endpoint's attributes when it is made; each written setting the gateway answers makes it read
 * them again, and each read refreshes the rows.
 */
public class DeviceDetailView {
    final Context context;
    final Device device;
    final LinearLayout rootView;

    public DeviceDetailView(Context context, Device device) {
        this.context = context;
        this.device = device;
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        // Both listeners are registered before the first read, so the read's answer reaches this
        // panel.
        EndpointManager.getInstance().addListener("DeviceDetailView", new EndpointUpdateListener(this, device));
        WriteAttributeManager.getInstance().addListener("DeviceDetailView", new AttributeReportListener(this, device));
        EndpointManager.getInstance().readAttributes(device);
    }

    public View getView() {
        return rootView;
    }

    /**
     * Called with the endpoint as the gateway last reported it.
     */
    public void onEndpointChanged(Device ep) {
        refresh(ep);
    }

    /**
     * Shows the endpoint's values in the rows.
     */
    void refresh(Device ep) {
    }

    /**
     * Appends one row at the end of the panel and returns its value field for the caller to fill
     * and read.
     */
    EditText addRow(int labelId, View.OnClickListener setListener) {
        // Inflated against rootView for its layout params but not attached; addView attaches it
        // once.
        View row = LayoutInflater.from(context).inflate(R.layout.sensor_configure_row, rootView, false);
        ((TextView) row.findViewById(R.id.row_label)).setText(labelId);
        ((Button) row.findViewById(R.id.row_set)).setOnClickListener(setListener);
        rootView.addView(row);
        return (EditText) row.findViewById(R.id.row_value);
    }

    /**
     * The number in a row, or -1 when it holds none.
     */
    static int valueOf(EditText edit) {
        // Surrounding spaces are trimmed, so " 12 " gives 12. Empty, non-numeric or
        // out-of-int-range text gives -1, as does a typed -1.
        try {
            return Integer.parseInt(edit.getText().toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
