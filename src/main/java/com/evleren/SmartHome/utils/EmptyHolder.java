/*
 * An empty package-private class with no fields or methods.
 */
package com.evleren.SmartHome.utils;

class EmptyHolder {

}
