/*
 * Binds area schedule plans to swipeable list rows. Each row shows the start and end times as
 * hours and minutes, the plan name, the profile name looked up by profile id, and a coloured
 * divider and label for the strategy type. It also wires a click handler for the content and one
 * for the delete button. Row views are reused through a PlanViewHolder stored in the tag.
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.store.DeviceStore;
import app.group.GroupEntity2;
import com.evleren.SmartHome.release.R;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class PlanListAdapter extends com.ll.calendarview.q<ScheduleDateFilter>
{
   /**
    * Context, data and the row layout go to the superclass; groupEntity is kept for the delete
    * handler, which reads its id.
    */
   public PlanListAdapter(Context context, List<ScheduleDateFilter> datas, GroupEntity2 groupEntity) {
      super(context, datas, R.layout.area_plan_list_item);
      this.context = context;
      this.groupEntity = groupEntity;
   }

   @Override
   public View a(ScheduleDateFilter plan, View view, ViewGroup parent, int layoutId)
   {
      PlanViewHolder holder = null;
      View convertView = view;

      // The row is inflated against the parent without attaching it, and the holder is cached in
      // the tag so later binds skip the findViewById calls.
      if (convertView == null)
      {
         convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
         holder = new PlanViewHolder();

         holder.swipeLayout = (SwipeMenuLayout)convertView.findViewById(R.id.swipe_layout);
         holder.contentLayout = (RelativeLayout)convertView.findViewById(R.id.content_layout);
         holder.startTimeText = (TextView)convertView.findViewById(R.id.tv_start_time);
         holder.endTimeText = (TextView)convertView.findViewById(R.id.tv_end_time);
         holder.dividerView = convertView.findViewById(R.id.v_divider);
         holder.planNameText = (TextView)convertView.findViewById(R.id.tv_plan_name);
         holder.profileNameText = (TextView)convertView.findViewById(R.id.tv_profile_name);
         holder.strategyTypeText = (TextView)convertView.findViewById(R.id.tv_strategy_type);
         holder.deleteButton = (Button)convertView.findViewById(R.id.delete_btn);

         convertView.setTag(holder);
      }
      else
      {
         holder = (PlanViewHolder) convertView.getTag();
      }

      // Times are treated as seconds: 27000 gives 27000/3600 = 7 and (27000 % 3600)/60 = 30, shown
      // as "07:30". Hours are not wrapped, so 90000 shows "25:00".
      holder.startTimeText.setText(String.format("%02d", (plan.getStartTime()/3600))+ ":" + String.format("%02d", ((plan.getStartTime()%3600)/60)));
      holder.endTimeText.setText(String.format("%02d", (plan.getEndTime()/3600))+ ":" + String.format("%02d", ((plan.getEndTime()%3600)/60)));
      applyStrategyStyle(plan.getProfileType(), holder.dividerView, holder.strategyTypeText);
      holder.planNameText.setText(plan.getName());
      // When the profile id is missing from tagsByName, the text is not set, so a recycled row
      // keeps the old profile name.
      if (DeviceStore.getInstance().tagsByName.containsKey(plan.getProfileId()))
         holder.profileNameText.setText(DeviceStore.getInstance().tagsByName.get(plan.getProfileId()).getName());

      // New listeners are made on every bind, replacing those from the row's previous plan so
      // clicks act on the plan now shown.
      holder.contentLayout.setOnClickListener(new OpenScheduleDialogListener(this, plan));
      holder.deleteButton.setOnClickListener(new DeletePlanClickListener(this, plan, holder));

      return convertView;
   }

   class PlanViewHolder
   {
      SwipeMenuLayout swipeLayout;
      RelativeLayout contentLayout;
      TextView startTimeText;
      TextView endTimeText;
      View dividerView;
      TextView planNameText;
      TextView profileNameText;
      TextView strategyTypeText;
      Button deleteButton;
   }

   /**
    * Types 1 to 6 each set a divider colour and label; any other value leaves both as they were on
    * the recycled row.
    */
   private void applyStrategyStyle(int strategyType, View dividerView, TextView strategyTypeText)
   {
      if (strategyType == 1)
      {
         dividerView.setBackgroundColor(context.getResources().getColor(R.color.off_strategy_color));
         strategyTypeText.setText(context.getResources().getString(R.string.off_strategy));
      }
      else if (strategyType == 2)
      {
         dividerView.setBackgroundColor(context.getResources().getColor(R.color.on_strategy_color));
         strategyTypeText.setText(context.getResources().getString(R.string.on_strategy));
      }
      else if (strategyType == 3)
      {
         dividerView.setBackgroundColor(context.getResources().getColor(R.color.auto_on_auto_off_strategy_color));
         strategyTypeText.setText(context.getResources().getString(R.string.auto_on_auto_off_strategy));
      }
      else if (strategyType == 4)
      {
         dividerView.setBackgroundColor(context.getResources().getColor(R.color.manual_on_auto_off_strategy_color));
         strategyTypeText.setText(context.getResources().getString(R.string.manual_on_auto_off_strategy));
      }
      else if (strategyType == 5)
      {
         dividerView.setBackgroundColor(context.getResources().getColor(R.color.timed_on_strategy_color));
         strategyTypeText.setText(context.getResources().getString(R.string.timed_on_strategy));
      }
      else if (strategyType == 6)
      {
         dividerView.setBackgroundColor(context.getResources().getColor(R.color.auto_on_strategy_color));
         strategyTypeText.setText(context.getResources().getString(R.string.auto_on_strategy));
      }
   }

   @Override
   public void a(List<ScheduleDateFilter> plans)
   {
      // Delegates straight to the superclass with the new plan list.
      super.a(plans);
   }

   Context context;

   GroupEntity2 groupEntity;
}
