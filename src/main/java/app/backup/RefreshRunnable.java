/*
 * Hides the dialog's pull-to-refresh indicator once the refresh delay ends.
 */
package app.backup;

class RefreshRunnable implements Runnable {
    final RefreshListener owner;

    RefreshRunnable(RefreshListener o) {
        owner = o;
    }

    public void run() {
        owner.owner.refreshLayout.setRefreshing(false);
    }
}
