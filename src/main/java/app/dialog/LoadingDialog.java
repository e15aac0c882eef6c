/*
 * Inflates the caller's layout in the app's dialog style and keeps its loading_text view, so the
 * message can be set now and replaced later through setMessage.
 */
package app.dialog;

import android.content.Context;
import android.widget.TextView;

import com.evleren.SmartHome.release.R;

/**
 * A spinner with a message, in the layout the caller names.
 */
public class LoadingDialog extends BaseDialog {

    private final TextView messageText;

    public LoadingDialog(Context context, int layoutResId, String message) {
        super(context, R.style.my_style_dialog);
        setContentView(layoutResId);
        // The layout must contain a TextView with id loading_text, or findViewById returns null
        // and setText fails.
        messageText = (TextView) findViewById(R.id.loading_text);
        messageText.setText(message);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }
}
