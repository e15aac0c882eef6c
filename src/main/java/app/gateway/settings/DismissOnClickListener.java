/*
 * Dismisses the log output dialog on any click of the view it is attached to.
 */
package app.gateway.settings;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    final LogOutputDialog dialog;

    DismissOnClickListener(LogOutputDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
