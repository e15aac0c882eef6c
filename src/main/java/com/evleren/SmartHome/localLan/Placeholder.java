/*
 * Empty package-private class with no fields or methods.
 */
package com.evleren.SmartHome.localLan;

class Placeholder {}
