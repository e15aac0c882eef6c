/*
 * Static, process-wide list of dialogs so they can all be closed at once. dismissAll walks the
 * list by index and dismisses each dialog that is showing.
 */
package com.evleren.SmartHome.mainClas;

import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class DialogRegistry {
    public static List<BaseDialog> dialogs = new ArrayList<>();

    public static void add(BaseDialog dialog) {
        // Duplicates are allowed, and remove drops only the first matching entry.
        dialogs.add(dialog);
    }

    public static void remove(BaseDialog dialog) {
        dialogs.remove(dialog);
    }

    public static boolean contains(BaseDialog dialog) {
        return dialogs.contains(dialog);
    }

    public static void dismissAll() {
        for (int i = 0; i < dialogs.size(); i++) {
            BaseDialog dialog = dialogs.get(i);
            // Dialogs that are not showing stay in the list untouched.
            if (dialog.isShowing()) {
                dialog.dismiss();
                // a dialog that left the list on dismiss moves the next one into slot i
                if (dialog.isRemovable()) {
                    i--;
                }
            }
        }
    }
}
