package core.shared.app.settings;

import android.content.Context;

import app.command.ResetPasswordManager;
import app.dialog.AlertDialog2;

import com.evleren.SmartHome.release.R;

/**
 * Asks before resetting the gateway's admin password; confirming sends the reset, whose result the
 * login screen shows.
 */
public class ResetPasswordDialog extends AlertDialog2 implements AlertDialog2.ActionListener {

    public ResetPasswordDialog(Context context) {
        super(context, context.getString(R.string.reset_password), context.getString(R.string.reset_password_ask));
        // The dialog is its own listener, so the confirm button starts the reset.
        setActionListener(this);
    }

    @Override
    public void onAction() {
        // Nothing here waits for the result; the dialog only sends the reset.
        ResetPasswordManager.getInstance().resetPassword();
    }
}
