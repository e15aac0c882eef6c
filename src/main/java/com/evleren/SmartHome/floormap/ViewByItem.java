/*
 * Simple holder of a display name and a checked flag for a view-by choice; the constructor sets
 * both through the setters.
 */
package com.evleren.SmartHome.floormap;

public class ViewByItem
{
   public ViewByItem(String name, boolean checked)
   {
      setName(name);
      setChecked(checked);
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public String getName()
   {
      return name;
   }

   public void setChecked(boolean checked)
   {
      this.checked = checked;
   }

   public boolean isChecked()
   {
      return checked;
   }

   private String name;

   private boolean checked;
}
