/*
 * Empty class with no fields or methods.
 */
package com.evleren.SmartHome.floormap;

class PlaceholderHolder
{

}
