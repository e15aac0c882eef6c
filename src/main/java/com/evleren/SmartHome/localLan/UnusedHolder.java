/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.evleren.SmartHome.localLan;

class UnusedHolder {}
