/*
 * Declares three enum constants, LargeHeadUp, NormalHeadUp and ForegroundService, as notification
 * kinds.
 */
package com.samsung.android.vtcamerasettings.notification;

public enum NotificationType {

    LargeHeadUp, NormalHeadUp, ForegroundService
}
