/*
 * Filters file names down to .jpg files, with a prefix rule chosen by mode: 0 needs
 * "segbackground_", 1 needs "segbackground", and any other mode accepts every .jpg.
 */
package com.samsung.android.vtcamerasettings.receiver;

import java.io.File;
import java.io.FilenameFilter;

public final class BackgroundImageFilter implements FilenameFilter {
    public final int mode;

    public BackgroundImageFilter(int mode) {
        this.mode = mode;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String name) {
        switch (this.mode) {
            case 0:
                return name.endsWith(".jpg") && name.startsWith("segbackground_");
            case 1:
                // Unlike mode 0, this also matches "segbackground.jpg" with no underscore. The
                // directory argument is never consulted in any mode.
                return name.endsWith(".jpg") && name.startsWith("segbackground");
            default:
                return name.endsWith(".jpg");
        }
    }
}
