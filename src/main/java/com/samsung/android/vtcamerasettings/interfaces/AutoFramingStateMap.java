/*
 * Integer-to-string HashMap type that SALogIdMaps fills with auto framing state labels.
 */
package com.samsung.android.vtcamerasettings.interfaces;

import java.util.HashMap;

class AutoFramingStateMap extends HashMap<Integer, String> {}
