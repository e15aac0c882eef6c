/*
 * Renders one day of a week row for the calendar library, like the month version but with no y
 * offset. The day circle and dot are placed from o and n alone, and the text baseline comes from
 * p. Day number paints depend only on today and selection, because there is no outside-month case.
 * The dot radius is fixed at 2dp, and the circle radius is recomputed in a().
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ll.calendarview.WeekView;

public class CalendarCardWeekView extends WeekView
{
   public CalendarCardWeekView(Context context)
   {
      super(context);

      f.setStyle(Paint.Style.FILL);
      schemeDotRadius = dpToPx(context, 2f);
   }

   @Override
   protected void a()
   {
      // Two fifths of the smaller of o and n, dividing first: 88 gives 17 * 2 = 34.
      circleRadius = Math.min(o, n) / 5 * 2;
   }

   @Override
   protected void a(Canvas canvas, com.ll.calendarview.Calendar calendar, int x, boolean hasScheme)
   {
      int cx = x + o/2;
      int cy = n / 2;

      Paint paint = calendar.isCurrentDay() ? k : j;
      canvas.drawCircle(cx, cy, circleRadius, paint);
   }

   @Override
   protected void a(Canvas canvas, com.ll.calendarview.Calendar calendar, int x, boolean hasScheme, boolean isSelected)
   {
      float baselineY = p;
      int cx = x + o /2;

      Paint paint;
      if (calendar.isCurrentDay())
      {
         paint = isSelected ? i : h;
      }
      else
      {
         // Every day that is not today uses i when selected and b otherwise, with no separate
         // paint for other months.
         paint = isSelected ? i : b;
      }

      canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, paint);

      if (hasScheme)
      {
         // Placed at nine tenths of n, so for n = 120 the dot centre is at y 108.
         int cy = n * 9 /10;
         canvas.drawCircle(cx, cy, schemeDotRadius, f);
      }
   }

   @Override
   protected void a(Canvas canvas, com.ll.calendarview.Calendar calendar, int x)
   {

   }

   private int dpToPx(Context context, float dipValue)
   {
      float m = context.getResources().getDisplayMetrics().density;
      return (int)(dipValue*m + 0.5f);
   }

   private int circleRadius;
   private int schemeDotRadius;
}
