/*
 * On click, opens a new PlanEditDialog for one schedule, passing the owning adapter's context and
 * group entity along with that ScheduleDateFilter.
 */
package com.evleren.SmartHome.floormap;

import android.view.View;

class OpenScheduleDialogListener implements View.OnClickListener {
    final PlanListAdapter adapter;
    final ScheduleDateFilter schedule;

    OpenScheduleDialogListener(PlanListAdapter planAdapter, ScheduleDateFilter scheduleFilter) {
        adapter = planAdapter;
        schedule = scheduleFilter;
    }

    @Override
    public void onClick(View view) {
        PlanEditDialog dialog = new PlanEditDialog(adapter.context, adapter.groupEntity, schedule);
        dialog.show();
    }

}
