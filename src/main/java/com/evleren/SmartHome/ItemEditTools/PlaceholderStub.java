/*
 * Empty package-private class with no fields, methods or behaviour.
 */
package com.evleren.SmartHome.ItemEditTools;

class PlaceholderStub {
}
