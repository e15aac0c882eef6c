package app.dialog;

import android.app.Dialog;
import android.content.Context;

import com.evleren.SmartHome.mainClas.DialogRegistry;

/**
 * The app's dialogs. A shown dialog is listed in DialogRegistry, so that all of them can be closed
 * at once, and leaves the list when it is dismissed.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // The check keeps a dialog that is shown twice from being listed twice.
        if (!DialogRegistry.contains(this)) {
            DialogRegistry.add(this);
        }
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // A subclass that returns false here stays in DialogRegistry after it is dismissed.
        if (isRemovable()) {
            DialogRegistry.remove(this);
        }
    }

    /**
     * Whether dismissing the dialog takes it out of DialogRegistry.
     */
    public boolean isRemovable() {
        return true;
    }
}
