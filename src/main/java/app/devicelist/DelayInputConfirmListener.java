package app.devicelist;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.evleren.SmartHome.release.R;

import app.dialog.ConfirmDialog;
import app.command.IntervalManager;

/**
 * Checks the delay typed into the dialog. The dialog stays open until the input is a positive
 * whole number.
 */
class DelayInputConfirmListener implements ConfirmDialog.InputDialogListener {

    final DelaySettingClickListener owner;
    final ConfirmDialog dialog;

    DelayInputConfirmListener(DelaySettingClickListener owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // text that is not a whole number, such as "1.5" or a number too big for an int, is
        // treated as invalid input.
        int minutes;
        try {
            minutes = TextUtils.isEmpty(dialog.getInputText()) ? 0 : Integer.parseInt(dialog.getInputText());
        } catch (NumberFormatException e) {
            minutes = 0;
        }
        if (minutes <= 0) {
            Context context = owner.context;
            Toast.makeText(context, context.getResources()
                    .getString(R.string.input_must_be_greater_than_zero), Toast.LENGTH_SHORT).show();
        } else {
            // the input is in minutes, the delay is set in seconds
            IntervalManager.getInstance().setDelay(owner.device.getDeviceId(), Integer.parseInt(dialog.getInputText()) * 60);
            dialog.dismiss();
        }
    }

}
