/*
 * Popup list rows for view-by choices, each showing a name and a check mark when the item is
 * checked. Rows are recycled through a holder in the view tag and read their data from the
 * ArrayAdapter.
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evleren.SmartHome.release.R;

import java.util.List;

public class ViewByAdapter extends ArrayAdapter<ViewByItem>
{
   public ViewByAdapter(Context context, List<ViewByItem> viewByEntities)
   {
      super(context, R.layout.popup_list_item, viewByEntities);
      this.context = context;
   }

   @Override
   public View getView(int position, View convertview, ViewGroup parent)
   {
      // The item comes from the list passed to the ArrayAdapter constructor, by position.
      ViewByItem vbEntity = getItem(position);//从ArrayAdapter中读取位置为position的实体类
      View view = null;

      if (convertview == null)
      {
         viewHolder = new ViewByHolder();
         view = LayoutInflater.from(context).inflate(R.layout.popup_list_item, null);

         viewHolder.label = (TextView)view.findViewById(R.id.menu_text);
         viewHolder.checkIcon = (ImageView)view.findViewById(R.id.menu_check);

         view.setTag(viewHolder);
      }
      else
      {
         view = convertview;
         viewHolder = (ViewByHolder) view.getTag();
      }

      // The background is set to transparent on every bind, whether the row is new or recycled.
      view.setBackgroundColor(Color.TRANSPARENT);

      viewHolder.label.setText(vbEntity.getName());

      // GONE rather than INVISIBLE, so an unchecked row reserves no space for the icon.
      if (vbEntity.isChecked())
      {
         viewHolder.checkIcon.setVisibility(View.VISIBLE);
      }
      else
      {
         viewHolder.checkIcon.setVisibility(View.GONE);
      }

      return view;
   }

   private class ViewByHolder
   {
      private TextView label;

      private ImageView checkIcon;
   }

   private ViewByHolder viewHolder;

   private Context context;
}
