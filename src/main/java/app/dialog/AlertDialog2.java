/*
 * Both buttons share one click handler, which tells them apart by view id; any id other than the
 * post button counts as cancel. The cancel listener can fire on two paths: the cancel button, and
 * the dialog's own cancel event from back. Listeners are read only when the event happens, so they
 * may be set any time after construction.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.evleren.SmartHome.release.R;

/**
 * A title, a message and two buttons. Either button closes the dialog and then tells its listener;
 * closing it with back counts as cancel.
 */
public class AlertDialog2 extends BaseDialog implements View.OnClickListener {

    public interface ActionListener {
        void onAction();
    }

    public interface CancelListener {
        void onCancel();
    }

    private ActionListener actionListener;
    private CancelListener cancelListener;

    public AlertDialog2(Context context, String title, String message) {
        super(context, R.style.my_style_dialog);
        setContentView(R.layout.dialog_alert);
        ((TextView) findViewById(R.id.dialog_title_text)).setText(title);
        ((TextView) findViewById(R.id.dialog_message_text)).setText(message);
        findViewById(R.id.dialog_post_btn).setOnClickListener(this);
        findViewById(R.id.dialog_cancel_btn).setOnClickListener(this);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public void onClick(View view) {
        // dismiss runs first, so a listener that opens another dialog does so after this one has
        // closed. Dismissing does not raise the cancel event, so the cancel button reaches the
        // cancel listener once, not twice.
        dismiss();
        if (view.getId() == R.id.dialog_post_btn) {
            if (actionListener != null) {
                actionListener.onAction();
            }
        } else if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }
}
