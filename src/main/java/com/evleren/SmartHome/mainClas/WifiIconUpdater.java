/*
 * Runs on the UI thread and sets the wifi image for a signal level. Levels 1 to 4 pick the
 * matching image, and any other value, including 0, negatives or 5, shows wifi0. For example,
 * level 3 gives wifi3.
 */
package com.evleren.SmartHome.mainClas;

import com.evleren.SmartHome.release.R;

class WifiIconUpdater implements Runnable {

    final WifiLevelCallback owner;
    final int level;

    WifiIconUpdater(WifiLevelCallback owner, int level) {
        this.owner = owner;
        this.level = level;
    }

    @Override
    public void run() {
        if (level == 4) {
            owner.view.setImageResource(R.drawable.wifi4);
        } else if (level == 3) {
            owner.view.setImageResource(R.drawable.wifi3);
        } else if (level == 2) {
            owner.view.setImageResource(R.drawable.wifi2);
        } else if (level == 1) {
            owner.view.setImageResource(R.drawable.wifi1);
        } else {
            owner.view.setImageResource(R.drawable.wifi0);
        }
    }
}
