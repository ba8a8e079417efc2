/*
 * Integer-to-string HashMap type that SALogIdMaps fills with background names.
 */
package com.samsung.android.vtcamerasettings.interfaces;

import java.util.HashMap;

class BackgroundNameMap extends HashMap<Integer, String> {}
