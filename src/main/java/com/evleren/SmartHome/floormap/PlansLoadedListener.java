package com.evleren.SmartHome.floormap;

import java.util.Map;

import app.command.AreaPlanManager;

/**
 * Takes the fetched plans of an area and redraws the screen if the result belongs to the area
 * being shown.
 */
class PlansLoadedListener implements AreaPlanManager.AreaPlansListener
{
   PlansLoadedListener(AreaScheduleView floormapPresenter) {
      this.presenter = floormapPresenter;
   }

   public void onResult(final boolean successfullyFetch, final String groupId, final ScheduleDateFilter defaultPlan, final Map<String, ScheduleDateFilter> specificPlans) {
      // Results for any other area are ignored, since the shown area may have changed while
      // fetching; a failed fetch leaves the area's plans as they were.
      if (groupId.compareTo(presenter.groupEntity.getId()) != 0 || !successfullyFetch)
         return;

      presenter.groupEntity.setDefaultPlan(defaultPlan);
      presenter.updateDefaultPlanText();
      presenter.updateNoPlanText();
      presenter.groupEntity.setSpecificPlans((Map)specificPlans);
      presenter.refreshSchemeDates();
      presenter.refreshDayPlans();
   }

   final AreaScheduleView presenter;
}
