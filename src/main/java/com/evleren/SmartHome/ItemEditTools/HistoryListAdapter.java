/*
 * Feeds an expandable list of test history, where each group is a title string and its children
 * are TestRecord rows showing start time, end time and result. Rows are built by inflating layouts
 * once and reusing recycled views through a holder stored in the view's tag. Ids are plain
 * positions and nothing is selectable.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.devicelist.TestRecord;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;

import java.util.List;

/**
 * groupItems and childItems are parallel lists: childItems.get(i) holds the records shown under
 * groupItems.get(i).
 */
public class HistoryListAdapter extends BaseExpandableListAdapter
{

   public HistoryListAdapter(Context context, List<String> groupItems, List<List<TestRecord>> childItems) {
      this.context = context;
      this.groupItems = groupItems;
      this.childItems = childItems;
   }

   @Override
   public int getGroupCount()
   {
      return groupItems.size();
   }

   /**
    * An empty childItems list gives zero children for every group; once it is non-empty it must
    * hold one list per group, or indexing past its end throws.
    */
   @Override
   public int getChildrenCount(int groupPosition)
   {
      if (childItems.size() > 0)
         return childItems.get(groupPosition).size();

      return 0;
   }

   @Override
   public Object getGroup(int groupPosition)
   {
      return groupItems.get(groupPosition);
   }

   @Override
   public Object getChild(int groupPosition, int childPosition)
   {
      return childItems.get(groupPosition).get(childPosition);
   }

   @Override
   public long getGroupId(int groupPosition)
   {
      return groupPosition;
   }

   /**
    * The id is the child position alone, so it repeats across groups; hasStableIds returning false
    * matches this.
    */
   @Override
   public long getChildId(int groupPosition, int childPosition)
   {
      return childPosition;
   }

   @Override
   public boolean hasStableIds()
   {
      return false;
   }

   @Override
   public View getGroupView(int groupPosition, boolean isExpanded, View convertview, ViewGroup parent)
   {
      View view = null;
      String groupItem = groupItems.get(groupPosition);

      // A null convertview means nothing can be recycled, so a new row is inflated and its holder
      // is stored as the tag; otherwise the holder is read back from the tag.
      if (convertview == null)
      {
         groupHolder = new GroupViewHolder();
         view = LayoutInflater.from(context).inflate(R.layout.history_list_group_view, null);
         groupHolder.titleText = (TextView)view.findViewById(R.id.title_text);
         groupHolder.expandImage = (ImageView)view.findViewById(R.id.expand_img);
         view.setTag(groupHolder);
      }
      else
      {
         view = convertview;
         groupHolder = (GroupViewHolder) view.getTag();
      }

      // The arrow points up while the group is open and down while it is closed, and is reset on
      // every bind because recycled views keep the old image.
      if (isExpanded)
         groupHolder.expandImage.setImageResource(R.drawable.arrow_up);
      else
         groupHolder.expandImage.setImageResource(R.drawable.arrow_down);

      groupHolder.titleText.setText(groupItem);

      return view;
   }

   @Override
   public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
   {
      TestRecord child = childItems.get(groupPosition).get(childPosition);
      View view = null;

      if (convertView == null)
      {
         childHolder = new ChildViewHolder();
         view = LayoutInflater.from(context).inflate(R.layout.history_list_child_view, null);
         childHolder.startTimeText = (TextView)view.findViewById(R.id.start_time_text);
         childHolder.endTimeText = (TextView)view.findViewById(R.id.end_time_text);
         childHolder.resultText = (TextView)view.findViewById(R.id.result_text);
         childHolder.resultImage = (ImageView)view.findViewById(R.id.result_img);

         view.setTag(childHolder);
      }
      else
      {
         view = convertView;
         childHolder = (ChildViewHolder) view.getTag();
      }

      // The record times are multiplied by 1000L to give the milliseconds formatDateTime takes;
      // the long literal keeps this from overflowing int, since 3,000,000 seconds times 1000
      // exceeds 2,147,483,647.
      childHolder.startTimeText.setText(CommonUtils.formatDateTime(child.getStartTime()*1000L));
      childHolder.endTimeText.setText(CommonUtils.formatDateTime(child.getEndTime()*1000L));
      childHolder.resultText.setText(child.getResult());

      // Only the results "success", "failure" and "interrupt" set an image; any other result
      // leaves whatever image the recycled view last had.
      if ("success".equals(child.getResult()))
      {
         childHolder.resultImage.setImageResource(R.drawable.result_success);
      }
      else if ("failure".equals(child.getResult()))
      {
         childHolder.resultImage.setImageResource(R.drawable.wifi_connect_failure);
      }
      else if ("interrupt".equals(child.getResult()))
      {
         childHolder.resultImage.setImageResource(R.drawable.interrupt);
      }

      return view;
   }

   @Override
   public boolean isChildSelectable(int groupPosition, int childPosition)
   {
      return false;
   }

   private class GroupViewHolder
   {
      private TextView titleText;
      private ImageView expandImage;
   }

   private class ChildViewHolder
   {
      private TextView startTimeText;
      private TextView endTimeText;
      private TextView resultText;
      private ImageView resultImage;
   }

   private Context context;

   /**
    * Shared by all calls and reassigned on each bind, so it only refers to the row being built
    * during that call.
    */
   private GroupViewHolder groupHolder;

   private ChildViewHolder childHolder;

   private List<String> groupItems;

   private List<List<TestRecord>> childItems;

}
