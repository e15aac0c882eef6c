/*
 * Starts a load check. It asks LoadResultManager to test the entity, shows a progress message and
 * the progress bar, and starts a 15-second LoadCheckTimer that reports a timeout when it ends.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.util.Log;
import android.view.View;

import common.core.app.command.LoadResultManager;
import app.entity.BaseEntity2;
import com.evleren.SmartHome.release.R;

class StartTestClickListener implements View.OnClickListener {
    final LoadCheckView owner;
    final BaseEntity2 entity;
    StartTestClickListener(LoadCheckView owner, BaseEntity2 entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        Log.d("jdoe", "start test");
        LoadResultManager.getInstance().startLoadCheck(entity);
        owner.tipText.setText("load checking ......");
        owner.progressBar.setVisibility(View.VISIBLE);
        // Runs for 15 * 1000 ms with 1 * 1000 ms ticks. Storing the timer in the view lets
        // LoadCheckTimer cancel and clear it.
        owner.loadTimer = new LoadCheckTimer(this, 15 * 1000, 1 * 1000);
        owner.loadTimer.start();
        // Disabling the button and turning it grey stops a second click from starting another
        // check and another timer until the timeout re-enables it.
        owner.startTestButton.setEnabled(false);
        owner.startTestButton.setBackgroundResource(R.drawable.gray_round_solid);
    }
}
