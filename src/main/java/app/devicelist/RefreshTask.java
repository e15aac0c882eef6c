package app.devicelist;

/**
 * Posted one second after a refresh: fetches the details of the rows then on screen.
 */
class RefreshTask implements Runnable {
    final DeviceListFragment outer;

    RefreshTask(DeviceListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // onPreLoad does the fetch; the delay belongs to whoever posts this.
        outer.onPreLoad();
    }
}
