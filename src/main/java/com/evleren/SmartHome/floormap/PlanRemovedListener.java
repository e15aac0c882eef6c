package com.evleren.SmartHome.floormap;

import app.command.AreaPlanRemoveManager;

/**
 * Drops a removed plan from the shown area when the removal succeeded.
 */
class PlanRemovedListener implements AreaPlanRemoveManager.AreaPlanRemoveListener
{
   PlanRemovedListener(FloormapPresenter floormapPresenter) {
      this.presenter = floormapPresenter;
   }

   public void onAreaPlanRemoved(final boolean isSuccess, final String groupId, final String planId) {
      if (groupId.compareTo(presenter.areaEntity.getGroupId()) != 0)
         return;
      if (isSuccess) {
         presenter.changed = true;
         // Removing an id that is not present changes nothing, but the list is still refreshed.
         presenter.areaEntity.getPlans().remove(planId);
         presenter.refreshPlanList();
         presenter.updateSaveState();
      }
   }

   final FloormapPresenter presenter;
}
