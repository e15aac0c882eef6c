/*
 * Handles the result of creating an area plan. A successful result is added to the shown area's
 * plans, the presenter is marked as changed, and its scheme dates and day plans are redrawn.
 */
package com.evleren.SmartHome.floormap;

import app.command.CreateAreaPlanCmd;

class AreaPlanSaveListener implements CreateAreaPlanCmd.CreateAreaPlanListener
{

   AreaPlanSaveListener(AreaScheduleView floormapPresenter) {
      this.presenter = floormapPresenter;
   }

   public void onCreatePlanResult(final boolean successfullyCreate, final String groupId, final ScheduleDateFilter areaPlan) {
      // Results for any area other than the one the presenter shows are dropped, and a failed
      // creation changes nothing.
      if (groupId.compareTo(presenter.groupEntity.getId()) != 0)
         return;

      if (successfullyCreate) {
         presenter.changed = true;
         presenter.groupEntity.getPlans().put(areaPlan.getEntityId(), areaPlan);
         presenter.refreshSchemeDates();
         presenter.refreshDayPlans();
      }
   }

   final AreaScheduleView presenter;
}
