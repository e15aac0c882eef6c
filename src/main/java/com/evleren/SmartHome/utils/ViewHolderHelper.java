package com.evleren.SmartHome.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Finds a view by id in an activity or a view and sets it up in one call.
 */
public class ViewHolderHelper {

    /**
     * Each helper expects the id to exist under the given root; findViewById returns null
     * otherwise and the call throws.
     */
    public static void setClickListener(Activity activity, int id, View.OnClickListener listener) {
        activity.findViewById(id).setOnClickListener(listener);
    }

    public static void setClickListener(View root, int id, View.OnClickListener listener) {
        root.findViewById(id).setOnClickListener(listener);
    }

    /**
     * The cast requires the view with this id to be an ImageView, else a ClassCastException is
     * thrown.
     */
    public static void setImageResource(Activity activity, int id, int resId) {
        ((ImageView) activity.findViewById(id)).setImageResource(resId);
    }

    public static void setTextColor(Activity activity, int id, int color) {
        ((TextView) activity.findViewById(id)).setTextColor(color);
    }

    public static void showView(Activity activity, int id) {
        activity.findViewById(id).setVisibility(View.VISIBLE);
    }

    /**
     * GONE, unlike INVISIBLE, also gives up the view's space in the layout.
     */
    public static void hideView(Activity activity, int id) {
        activity.findViewById(id).setVisibility(View.GONE);
    }

    public static TextView setText(View root, int id, CharSequence text) {
        TextView textView = (TextView) root.findViewById(id);
        textView.setText(text);
        return textView;
    }

    public static void setButtonText(View root, int id, CharSequence text) {
        ((Button) root.findViewById(id)).setText(text);
    }

    /**
     * A read-only field keeps its text but takes no focus, so it cannot be typed into.
     */
    public static void setEditable(EditText editText, boolean editable) {
        editText.setFocusable(editable);
        // Turning editing back on needs touch-mode focus too, or a tap would not focus the field.
        editText.setFocusableInTouchMode(editable);
        // Hiding the cursor keeps a read-only field from looking editable.
        editText.setCursorVisible(editable);
    }

    /**
     * Sizes the dialog's window to the given fractions of the screen's width and height.
     */
    public static void setDialogSize(Context context, Dialog dialog, float widthRatio, float heightRatio) {
        // Ratios are of the whole display, e.g. 0.8 on a 1080 px wide screen gives 864 px; the
        // cast truncates.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        dialog.getWindow().setLayout((int) (dm.widthPixels * widthRatio), (int) (dm.heightPixels * heightRatio));
    }
}
