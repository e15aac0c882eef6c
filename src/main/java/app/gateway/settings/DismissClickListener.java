/*
 * Closes the about dialog it was built with whenever the view it is attached to is clicked.
 */
package app.gateway.settings;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
        final AboutDialog dialog;

        DismissClickListener(AboutDialog dialog){
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
}
