// Stand-in for android-spinnerwheel's OnWheelScrollListener (antistatic.spinnerwheel).
package antistatic.spinnerwheel;

public interface OnWheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
