/*
 * An empty HashMap subclass whose keys and values are both Integer.
 */
package com.samsung.android.vtcamerasettings.external;

import java.util.HashMap;

class CameraProxyData$1 extends HashMap<Integer, Integer> {
}
