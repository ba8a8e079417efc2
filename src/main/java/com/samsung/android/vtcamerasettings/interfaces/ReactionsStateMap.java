/*
 * Integer-to-string HashMap type that SALogIdMaps fills with reactions state labels.
 */
package com.samsung.android.vtcamerasettings.interfaces;

import java.util.HashMap;

class ReactionsStateMap extends HashMap<Integer, String> {}
