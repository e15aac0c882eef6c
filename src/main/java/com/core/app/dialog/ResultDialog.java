/*
 * Shows a result dialog: an icon, a line of text and an OK button that closes it. The layout is
 * inflated in the constructor, so setContent can be called before show. Whether a touch outside
 * closes the dialog is chosen at construction.
 */
package com.core.app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.BaseDialog;

import com.evleren.SmartHome.release.R;

/**
 * A result icon with one or more result lines and an OK button, as ResultDialogManager fills it.
 */
public class ResultDialog extends BaseDialog implements View.OnClickListener {

    private final ImageView iconView;
    private final TextView contentText;

    public ResultDialog(Context context, boolean cancelOnTouchOutside) {
        super(context, R.style.my_style_dialog);
        setContentView(R.layout.dialog_result);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        iconView = (ImageView) findViewById(R.id.result_icon);
        contentText = (TextView) findViewById(R.id.result_text);
        findViewById(R.id.result_ok_btn).setOnClickListener(this);
    }

    /**
     * Replaces both the text and the icon on every call. iconRes must be a drawable resource id.
     */
    public void setContent(String content, int iconRes) {
        contentText.setText(content);
        iconView.setImageResource(iconRes);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
