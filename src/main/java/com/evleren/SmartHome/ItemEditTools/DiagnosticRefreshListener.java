/*
 * Retry action of the diagnostic failure alert. It hides the failure text, shows the spinner, asks
 * again for the entity's diagnostics and dismisses the alert. The response handler hides the
 * spinner again.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.view.View;

import app.core.base.command.DiagnosticRequester;
import app.dialog.AlertDialog2;

class DiagnosticRefreshListener implements AlertDialog2.ActionListener {
    final DiagnosticView owner;

    DiagnosticRefreshListener(DiagnosticView owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        this.owner.failureText.setVisibility(View.GONE);
        this.owner.progressBar.setVisibility(View.VISIBLE);
        DiagnosticRequester.getInstance().requestDiagnostic(this.owner.entity.getId());
        this.owner.dialog.dismiss();
    }
}
