/*
 * Declares an empty package-private class with no members.
 */
package com.evleren.SmartHome.mainClas;

class Placeholder {
}
