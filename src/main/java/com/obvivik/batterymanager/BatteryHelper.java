/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.obvivik.batterymanager;

class BatteryHelper {
}
