/*
 * Lists floor map entries in a popup, each with its name and, when known, the map's image. Row
 * views are recycled through a holder kept in the view tag, and the image is looked up in
 * DeviceStore by the entry's map id.
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.store.DeviceStore;
import com.evleren.SmartHome.release.R;

import java.util.ArrayList;
import java.util.List;

public class FloormapAppAdapter extends ArrayAdapter<FloormapApp2>
{

   public FloormapAppAdapter(Context context, List<FloormapApp2> fa)
   {
      // The same list is given to ArrayAdapter and kept in floormapApps, so both read identical
      // data.
      super(context, R.layout.popup_list_item2, fa);
      this.context = context;
      this.floormapApps = fa;
   }

   @Override
   public View getView(int position, View convertview, ViewGroup parent)
   {
      View view = null;
      FloormapApp2 floormapApp = floormapApps.get(position);

      if (convertview == null)
      {
         viewHolder = new FloormapItemHolder();
         view = LayoutInflater.from(context).inflate(R.layout.popup_list_item2, null);

         viewHolder.icon = (ImageView)view.findViewById(R.id.menu_img);
         viewHolder.label = (TextView)view.findViewById(R.id.menu_text);

         view.setTag(viewHolder);
      }
      else
      {
         view = convertview;
         viewHolder = (FloormapItemHolder) view.getTag();
      }

      // The icon is set only when the store knows this map id and its bitmap is not null;
      // otherwise a recycled row keeps the icon it showed before.
      if (DeviceStore.getInstance().floorsById.containsKey(floormapApp.getMapId()))
      {
         FloormapItem fp = DeviceStore.getInstance().floorsById.get(floormapApp.getMapId());
         if (fp.getBitmap() != null)
            viewHolder.icon.setImageBitmap(fp.getBitmap());
      }

      viewHolder.label.setText(floormapApp.getName());

      return view;
   }

   private class FloormapItemHolder
   {
      private ImageView icon;
      private TextView label;
   }

   /**
    * The empty list made here is always replaced by the constructor.
    */
   private List<FloormapApp2> floormapApps = new ArrayList<FloormapApp2>();
   private FloormapItemHolder viewHolder;
   private Context context;
}
