package com.evleren.SmartHome.floormap;

import android.view.View;

import app.command.AreaPlanRemoveManager;

/**
 * Asks for the plan to be removed from the adapter's area, then closes the swipe menu of that row.
 */
class DeletePlanClickListener implements View.OnClickListener
{
   DeletePlanClickListener(PlanListAdapter outer, ScheduleDateFilter schedulePlan, PlanListAdapter.PlanViewHolder holder) {
      this.outer = outer;
      this.plan = schedulePlan;
      this.holder = holder;
   }

   @Override
   public void onClick(View view)
   {
      // The local list is not changed here; the removal result arrives through the remove
      // manager's listener.
      AreaPlanRemoveManager.getInstance().removeAreaPlan(outer.groupEntity.getId(), plan.getEntityId());
      holder.swipeLayout.a();
   }

   final PlanListAdapter outer;
   final ScheduleDateFilter plan;
   final PlanListAdapter.PlanViewHolder holder;
}
