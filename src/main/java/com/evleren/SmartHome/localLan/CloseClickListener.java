/*
 * Back-button handler for PingDialog: kills the ping process if one has started, then dismisses
 * the dialog.
 */
package com.evleren.SmartHome.localLan;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
    final PingDialog dialog;

    CloseClickListener(PingDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        if (dialog.pingProcess != null)
            dialog.pingProcess.destroy();

        dialog.dismiss();
    }
}
