/*
 * Stops the scan dialog's pull-to-refresh spinner; onRefresh posts it two seconds after starting a
 * scan.
 */
package app.gateway.settings;

class ScanStopRunnable implements Runnable {
    final WifiScanDialog owner;

    ScanStopRunnable(WifiScanDialog owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshLayout.setRefreshing(false);
    }
}
