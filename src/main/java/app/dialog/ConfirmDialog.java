package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evleren.SmartHome.release.R;

/**
 * Either a message to confirm, or a field to fill in. A confirmed message closes the dialog; with
 * a field, the input listener checks the text and closes the dialog itself. Without a cancel
 * button the dialog is left by back or a touch outside.
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {

    public interface ConfirmCallback {
        void onConfirm();
    }

    public interface InputDialogListener {
        void onConfirm();
    }

    public interface DialogDismissListener {
        void onCancel();
    }

    /**
     * The field exists in both forms; the message-only constructor hides it.
     */
    private final EditText inputEdit;
    private ConfirmCallback confirmCallback;
    private InputDialogListener inputListener;
    private DialogDismissListener dismissListener;

    public ConfirmDialog(Context context, String title, String message) {
        super(context, R.style.my_style_dialog);
        setContentView(R.layout.dialog_confirm);
        setTexts(title, message);
        inputEdit = (EditText) findViewById(R.id.et_name_input);
        inputEdit.setVisibility(View.GONE);
    }

    /**
     * @param inputType the field's android.text.InputType
     * @param label     shown above the field
     * @param text      the field's starting text
     * @param showCancel whether the cancel button is shown
     */
    public ConfirmDialog(Context context, int inputType, String title, String label, String text, boolean showCancel) {
        super(context, R.style.my_style_dialog);
        setContentView(R.layout.dialog_confirm);
        // The label goes into the message view, above the field.
        setTexts(title, label);
        inputEdit = (EditText) findViewById(R.id.et_name_input);
        inputEdit.setInputType(inputType);
        inputEdit.setText(text);
        // Without the cancel button only back or a touch outside closes the dialog; neither
        // reaches the dismiss listener, which hears only the button.
        findViewById(R.id.dialog_cancel_btn).setVisibility(showCancel ? View.VISIBLE : View.GONE);
    }

    /**
     * Both constructors pass through here, so both buttons always report to onClick.
     */
    private void setTexts(String title, String message) {
        ((TextView) findViewById(R.id.dialog_title_text)).setText(title);
        ((TextView) findViewById(R.id.dialog_message_text)).setText(message);
        findViewById(R.id.dialog_post_btn).setOnClickListener(this);
        findViewById(R.id.dialog_cancel_btn).setOnClickListener(this);
    }

    public void setConfirmCallback(ConfirmCallback callback) {
        this.confirmCallback = callback;
    }

    public void setInputListener(InputDialogListener listener) {
        this.inputListener = listener;
    }

    public void setDismissListener(DialogDismissListener listener) {
        this.dismissListener = listener;
    }

    public String getInputText() {
        return inputEdit.getText().toString();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_post_btn) {
            // The input listener gets the click instead of the confirm callback, and the dialog
            // stays open until the listener dismisses it.
            if (inputListener != null) {
                inputListener.onConfirm();
                return;
            }
            // The dialog is dismissed before the callback runs, so the callback may open another
            // dialog.
            dismiss();
            if (confirmCallback != null) {
                confirmCallback.onConfirm();
            }
        } else if (dismissListener != null) {
            dismissListener.onCancel();
        } else {
            dismiss();
        }
    }
}
