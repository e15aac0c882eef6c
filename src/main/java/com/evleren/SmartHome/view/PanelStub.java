/*
 * Empty package-private class with no fields or methods.
 */
package com.evleren.SmartHome.view;

class PanelStub {
}
