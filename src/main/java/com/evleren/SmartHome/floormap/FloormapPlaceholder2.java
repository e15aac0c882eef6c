/*
 * Declares an empty package-private class with no members.
 */
package com.evleren.SmartHome.floormap;

class FloormapPlaceholder2 {

}
