/*
 * Takes an account, the old password and the new one entered twice. It checks the new one locally,
 * then passes all three to AccountManager and waits for the reply. It listens to AccountManager
 * under its own key, but reacts only to action 1 replies that arrive while it is showing.
 */
package app.gateway.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import app.command.AccountManager;
import app.device.store.ConnectionState;
import app.dialog.BaseDialog;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

/**
 * Changes an account's password: the administrator may change either account's, the operator only
 * the operator's. The gateway checks the old password; the reply tells whether it took the new one.
 */
public class UserSettingsDialog extends BaseDialog implements View.OnClickListener, AccountManager.AccountListener {
    /**
     * The order must match the spinner rows built in onCreate, because the selected position
     * indexes this array: row 0 is admin and row 1 is operator.
     */
    private static final String[] ACCOUNTS = {"admin", "operator"};
    private final Context context;
    private Spinner accountSpinner;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;

    public UserSettingsDialog(Context context) {
        super(context, R.style.my_style_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_settings);
        accountSpinner = (Spinner) findViewById(R.id.account_spinner);
        accountSpinner.setAdapter(new ArrayAdapter<>(context, R.layout.popup_list_item, R.id.menu_text,
                new String[] {context.getString(R.string.administrator), context.getString(R.string.operator)}));
        // Any role other than 1 is locked to the operator row.
        if (ConnectionState.getInstance().getLoginRole() != 1) {
            accountSpinner.setSelection(1);
            accountSpinner.setEnabled(false);
        }
        oldPasswordEdit = (EditText) findViewById(R.id.old_password_edit);
        newPasswordEdit = (EditText) findViewById(R.id.new_password_edit);
        confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password_edit);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.post_btn).setOnClickListener(this);
        AccountManager.getInstance().addListener("UserSettingsDialog", this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.post_btn) {
            dismiss();
            return;
        }
        // Both new entries are trimmed before they are compared, so surrounding spaces neither
        // count nor make them differ. The old password is trimmed as well.
        String newPassword = newPasswordEdit.getText().toString().trim();
        if (newPassword.isEmpty()) {
            ResultDialogManager.getInstance().showInitialMessage(context, false, context.getString(R.string.new_password_is_empty));
        } else if (!newPassword.equals(confirmPasswordEdit.getText().toString().trim())) {
            ResultDialogManager.getInstance().showInitialMessage(context, false, context.getString(R.string.passwords_differ));
        } else {
            // The dialog stays open here; it closes only in onResult, on status 0.
            AccountManager.getInstance().changePassword(ACCOUNTS[accountSpinner.getSelectedItemPosition()],
                    oldPasswordEdit.getText().toString().trim(), newPassword);
        }
    }

    /**
     * A changed password of the account logged in is kept for the next login with it.
     */
    @Override
    public void onResult(int action, int status, String account, String userName, String newPassword) {
        // Other account actions, and replies after the dialog has closed, are ignored.
        if (action != 1 || !isShowing()) {
            return;
        }
        if (status == 0) {
            // Maps the login role to an account name the same way onCreate does: role 1 is admin
            // and any other role is operator. Changing the other account's password leaves the
            // stored password as it is.
            if (account.equals(ACCOUNTS[ConnectionState.getInstance().getLoginRole() == 1 ? 0 : 1])) {
                ConnectionState.getInstance().setPassword(newPassword);
            }
            dismiss();
        }
        // Every non-zero status is reported as a wrong old password.
        ResultDialogManager.getInstance().showInitialMessage(context, status == 0,
                context.getString(status == 0 ? R.string.change_password_success_msg : R.string.old_password_is_wrong));
    }
}
