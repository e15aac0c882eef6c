/*
 * Reloads the logger's current text into the log dialog and stops its refresh spinner; the
 * dialog's onRefresh posts it one second after a pull.
 */
package app.gateway.settings;

import app.logging.AppLogger;

class DismissDelayRunnable implements Runnable {
        final LogOutputDialog dialog;

        DismissDelayRunnable(LogOutputDialog dialog){
            this.dialog = dialog;
        }

        @Override
        public void run() {
            dialog.logView.setText(AppLogger.getInstance().logText);
            dialog.refreshLayout.setRefreshing(false);
        }
}
