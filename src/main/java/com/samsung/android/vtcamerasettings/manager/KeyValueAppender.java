/*
 * Appends each map entry to a shared StringBuilder as "key = value,", and is used by
 * CameraStateInfo.toString. Index 0 expects BooleanKey keys and any other index expects
 * PackageAllowedFunctionKey keys; a mismatched key type throws ClassCastException. Every entry
 * ends with a comma, which the caller trims.
 */
package com.samsung.android.vtcamerasettings.manager;

import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.feature.PackageAllowedFunctionKey;

import java.util.function.BiConsumer;

public final class KeyValueAppender implements BiConsumer {

    public final int index;

    public final StringBuilder builder;

    public KeyValueAppender(StringBuilder sb, int index) {
        this.index = index;
        this.builder = sb;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                this.builder.append(((BooleanKey) obj) + " = " + ((Boolean) obj2) + ",");
                return;
            default:
                this.builder.append(((PackageAllowedFunctionKey) obj) + " = " + ((Boolean) obj2) + ",");
                return;
        }
    }
}
