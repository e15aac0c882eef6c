/*
 * On pull-to-refresh, asks the gateway for its backup config again and schedules RefreshRunnable
 * two seconds later to stop the spinner, whether or not a reply came.
 */
package app.backup;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.command.BackupConfigQuery;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final GatewayBackupDialog owner;

    RefreshListener(GatewayBackupDialog o) {
        owner = o;
    }

    public void onRefresh() {
        BackupConfigQuery.getInstance().query();
        new Handler().postDelayed(new RefreshRunnable(this), 2000);
    }
}
