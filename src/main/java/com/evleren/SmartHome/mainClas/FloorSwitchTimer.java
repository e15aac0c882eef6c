/*
 * A countdown whose ticks do nothing. When it finishes it marks the floor map ready, and if tab 9
 * is showing and the activity has not saved its state, it swaps the floor fragment into the main
 * container.
 */
package com.evleren.SmartHome.mainClas;

import android.os.CountDownTimer;

import androidx.fragment.app.FragmentTransaction;

import com.evleren.SmartHome.floormap.FloormapScreen;
import com.evleren.SmartHome.release.R;

class FloorSwitchTimer extends CountDownTimer {
    final MainHandler handler;
    FloorSwitchTimer(MainHandler handler, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.handler = handler;
    }
    @Override
    public void onTick(long l) {
    }
    @Override
    public void onFinish() {
        FloormapScreen.isReady = true;
        // Committing after the state is saved throws IllegalStateException, so in that case the
        // swap is skipped.
        if (MainActivity.currentTab == 9 && !handler.activity.isStateSaved) {
            FragmentTransaction transaction = handler.activity.fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_layout, handler.activity.floorFragment, "floorFrg");
            transaction.commit();
        }
    }
}
