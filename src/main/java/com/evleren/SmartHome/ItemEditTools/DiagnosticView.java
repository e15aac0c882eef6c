/*
 * Builds a diagnostic panel for one entity and asks for its diagnostics right away, with the
 * spinner showing. A response handler registered under a fixed tag fills in the text. On failure
 * it shows the failure text and a retry alert wired to the refresh listener. The package-private
 * fields are the state those helpers read and write. onRefresh clears the text, asks again and
 * stops the swipe indicator one second later.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.base.command.DiagnosticRequester;
import app.entity.BaseEntity2;
import app.dialog.AlertDialog2;
import com.evleren.SmartHome.release.R;

public class DiagnosticView implements SwipeRefreshLayout.OnRefreshListener {
    RelativeLayout root;
    SwipeRefreshLayout swipeContainer;
    ProgressBar progressBar;
    TextView diagnosticInfo;
    TextView failureText;
    AlertDialog2 dialog;
    BaseEntity2 entity;

    public DiagnosticView(Context context, BaseEntity2 entity) {
        this.entity = entity;
        this.root = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.diagnostic_view, null);

        this.swipeContainer = (SwipeRefreshLayout) this.root.findViewById(R.id.swipe_container);
        // Swipe is disabled here and no refresh listener is set on the container, so onRefresh
        // runs only if a caller wires it up.
        this.swipeContainer.setEnabled(false);
        this.swipeContainer.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_orange_light);

        this.progressBar = (ProgressBar) this.root.findViewById(R.id.onoff_wait_rsp);
        this.diagnosticInfo = (TextView) this.root.findViewById(R.id.diagnostic_info);
        this.failureText = (TextView) this.root.findViewById(R.id.load_failure_text);
        this.failureText.setVisibility(View.GONE);

        this.dialog = new AlertDialog2(context, context.getResources().getString(R.string.action_alert),
                context.getResources().getString(R.string.alert_when_failed_to_get_diagnostic_info));
        this.dialog.setActionListener(new DiagnosticRefreshListener(this));

        // The handler is registered before the first request goes out.
        DiagnosticRequester.getInstance().addListener("DiagnosticView", new DiagnosticResponseHandler(this, context));
        DiagnosticRequester.getInstance().requestDiagnostic(entity.getId());
        this.progressBar.setVisibility(View.VISIBLE);
    }

    public RelativeLayout getRoot() {
        return this.root;
    }

    @Override
    public void onRefresh() {
        this.diagnosticInfo.setText("");
        DiagnosticRequester.getInstance().requestDiagnostic(this.entity.getId());
        // The indicator stops after a fixed 1000 ms, whether or not a reply has arrived. The
        // Handler posts to the looper of the thread that calls this.
        new Handler().postDelayed(new RefreshStopRunnable(this), 1000);
    }
}
