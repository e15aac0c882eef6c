/*
 * Empty package-private class with no members or behavior.
 */
package com.evleren.SmartHome.floormap;

class FloormapPlaceholder3 {}
