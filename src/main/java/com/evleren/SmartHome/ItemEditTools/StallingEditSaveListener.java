/*
 * Button handler for StallingDetectionView that switches between the locked state and the editing
 * state.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.view.View;

import app.command.WriteAttributeManager;

class StallingEditSaveListener implements View.OnClickListener {
    final StallingDetectionView owner;

    StallingEditSaveListener(StallingDetectionView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // While editing, invalid input keeps the fields unlocked and shows their errors. Valid
        // input sends both values and locks the fields again.
        if (owner.editing) {
            if (owner.validateInputs()) {
                int freq = Integer.valueOf(owner.sampFreqInput.getText().toString()).intValue();
                int volt = Integer.valueOf(owner.voltIndexInput.getText().toString()).intValue();
                // Both writes are issued back to back, and the fields lock at once without waiting
                // for any write result.
                WriteAttributeManager.getInstance().setSamplingFreq(owner.deviceEntity.getId(), freq);
                WriteAttributeManager.getInstance().setVoltIndex(owner.deviceEntity.getId(), volt);
                owner.editing = false;
                owner.setEditable(false, owner.sampFreqInput, owner.voltIndexInput);
                return;
            }
            return;
        }
        owner.editing = true;
        owner.setEditable(true, owner.sampFreqInput, owner.voltIndexInput);
    }
}
