/*
 * Enum of three database kinds, GLOBAL, SYSTEM and SECURE, held as plain constants.
 */
package com.samsung.android.vtcamerasettings.interfaces;

public enum DatabaseType {
    GLOBAL,
    SYSTEM,
    SECURE,
}
