/*
 * Integer-to-string HashMap type that SALogIdMaps fills with background ids.
 */
package com.samsung.android.vtcamerasettings.interfaces;

import java.util.HashMap;

class BackgroundIdMap extends HashMap<Integer, String> {}
