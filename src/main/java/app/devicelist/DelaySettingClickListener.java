package app.devicelist;

import android.content.Context;
import android.text.InputType;
import android.view.View;

import app.dialog.ConfirmDialog;

import com.evleren.SmartHome.release.R;

/**
 * Asks for the report delay of a device in minutes; DelayInputConfirmListener checks the input and
 * sends it.
 */
class DelaySettingClickListener implements View.OnClickListener {
    final Context context;
    final Device device;

    DelaySettingClickListener(Context context, Device device) {
        this.context = context;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        // Numeric keyboard, titled with the device name, with empty starting text.
        ConfirmDialog dialog = new ConfirmDialog(context, InputType.TYPE_CLASS_NUMBER, device.getName(),
                context.getString(R.string.report_delay_minutes), "", true);
        // Each click builds a new dialog with its own input listener.
        dialog.setInputListener(new DelayInputConfirmListener(this, dialog));
        dialog.show();
    }
}
