/*
 * Renders one day of a month page for the calendar library. One hook draws a circle at x,y using
 * one of two paints, depending on whether the day is today. Another draws the day number with a
 * paint chosen by today, current month and selection, plus a small filled dot when the day has a
 * scheme. The circle radius is recomputed in a(), and the dot radius is fixed at 2dp in the
 * constructor.
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ll.calendarview.MonthView;

public class CalendarCardMonthView extends MonthView
{

   public CalendarCardMonthView(Context context)
   {
      super(context);

      // Paint f draws the scheme dot, so it is set to fill style for a solid dot.
      f.setStyle(Paint.Style.FILL);
      schemeDotRadius = dpToPx(context, 2);
   }

   @Override
   protected void a()
   {
      // Integer division runs before the multiply, so a smaller value of 103 gives 103/5 = 20,
      // then 40.
      circleRadius = Math.min(r, q) / 5 * 2;
   }

   @Override
   protected void a(Canvas canvas, com.ll.calendarview.Calendar calendar, int x, int y, boolean hasScheme)
   {
      int cx = x + r / 2;
      int cy = y + q /2;

      Paint paint = calendar.isCurrentDay() ? k : j;
      canvas.drawCircle(cx, cy, circleRadius, paint);
   }

   @Override
   protected void a(Canvas canvas, com.ll.calendarview.Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected)
   {
      float baselineY = s_2 + y;
      int cx = x + r / 2;

      Paint paint;
      // Today takes i when selected and h otherwise; other days of this month take i or b; days
      // outside the month always take c, even when selected.
      if (calendar.isCurrentDay())
      {
         paint = isSelected ? i : h;
      }
      else
      {
         if (calendar.isCurrentMonth())
         {
            paint = isSelected ? i : b;
         }
         else
         {
            paint = c;
         }
      }

      canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, paint);

      if (hasScheme)
      {
         // The dot sits nine tenths of q below y; with q = 100 and y = 200 it is drawn at 290.
         int cy = y + q * 9 /10;
         canvas.drawCircle(cx, cy, schemeDotRadius, f);
      }
   }

   @Override
   protected void a(Canvas canvas, com.ll.calendarview.Calendar calendar, int x, int y)
   {

   }

   @Override
   protected void a(int x, int y)
   {

   }

   /**
    * Rounds to the nearest pixel: 2dp at density 1.5 gives 3.0 + 0.5 = 3.5, truncated to 3.
    */
   private int dpToPx(Context context, float dipValue)
   {
      float m = context.getResources().getDisplayMetrics().density;
      return (int)(dipValue*m + 0.5f);
   }

   private int circleRadius;

   private int schemeDotRadius;
}
