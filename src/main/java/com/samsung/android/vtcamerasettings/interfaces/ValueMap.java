/*
 * Integer-to-integer HashMap type that SettingValueMaps fills with its value table.
 */
package com.samsung.android.vtcamerasettings.interfaces;

import java.util.HashMap;

class ValueMap extends HashMap<Integer, Integer> {}
