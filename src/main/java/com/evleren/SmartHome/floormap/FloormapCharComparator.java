/*
 * Orders characters by their char value, returning 1, -1 or 0; for example 'a' against 'b' gives
 * -1.
 */
package com.evleren.SmartHome.floormap;

import java.util.Comparator;

class FloormapCharComparator implements Comparator<Character>
{
   FloormapCharComparator(FloormapScreen floormapFragment) {
      outer = floormapFragment;
   }
   public int compare(final Character char1, final Character char2) {
      if (char1 > char2)
         return 1;
      if (char1 < char2)
         return -1;
      return 0;
   }

   final FloormapScreen outer;
}
