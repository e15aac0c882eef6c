/*
 * Handles the result of updating an area's default plan. When it succeeds for the shown area, it
 * stores the new plan, marks the presenter as changed and refreshes the default-plan and no-plan
 * texts.
 */
package com.evleren.SmartHome.floormap;

import app.command.DefaultPlanManager;

class DefaultPlanListener implements DefaultPlanManager.DefaultPlanUpdateCallback
{
   DefaultPlanListener(AreaScheduleView floormapPresenter) {
      this.presenter = floormapPresenter;
   }

   public void onDefaultPlanUpdated(final boolean successfullyUpdate, final String groupId, final ScheduleDateFilter updatedDefaultPlan) {
      // Results for another area id are ignored.
      if (groupId.compareTo(presenter.groupEntity.getId()) != 0)
         return;

      if (successfullyUpdate) {
         presenter.changed = true;
         presenter.groupEntity.setDefaultPlan(updatedDefaultPlan);
         presenter.updateDefaultPlanText();
         presenter.updateNoPlanText();
      }
   }

   final AreaScheduleView presenter;
}
