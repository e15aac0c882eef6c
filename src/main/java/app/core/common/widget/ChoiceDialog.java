package app.core.common.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A titled list of choices; picking one closes the dialog and hands its position on.
 */
public class ChoiceDialog {
    public interface OnChooseListener {
        void onChoose(int choose);
    }

    private AlertDialog.Builder builder;

    public ChoiceDialog(Context context, String title, String[] choices, OnChooseListener listener) {
        builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        // which is the picked position in choices, counting from 0. A list set with setItems
        // closes the dialog after the click.
        builder.setItems(choices, (dialog, which) -> listener.onChoose(which));
    }

    public void show() {
        // Each call creates and shows a new dialog from the same builder.
        builder.show();
    }
}
