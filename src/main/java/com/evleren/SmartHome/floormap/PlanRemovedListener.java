/*
 * Handles the result of removing an area plan. When the removal succeeds for the shown area, it
 * drops the plan id from the area's plans, marks the presenter as changed and redraws the scheme
 * dates and day plans.
 */
package com.evleren.SmartHome.floormap;

import app.command.AreaPlanRemoveManager;

class PlanRemovedListener implements AreaPlanRemoveManager.AreaPlanRemoveListener
{
   PlanRemovedListener(AreaScheduleView floormapPresenter) {
      this.presenter = floormapPresenter;
   }

   public void onAreaPlanRemoved(final boolean isSuccess, final String groupId, final String planId) {
      // Results for other areas and failed removals leave the presenter untouched.
      if (groupId.compareTo(presenter.groupEntity.getId()) != 0)
         return;
      if (isSuccess) {
         presenter.changed = true;
         presenter.groupEntity.getPlans().remove(planId);
         presenter.refreshSchemeDates();
         presenter.refreshDayPlans();
      }
   }

   final AreaScheduleView presenter;
}
