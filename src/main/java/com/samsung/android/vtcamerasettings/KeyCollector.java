/*
 * A Consumer run over package names whose behaviour depends on type. Type 0 merges a package's
 * reference sub-map into a map, and any other type adds the package to a list when it is
 * installed.
 */
package com.samsung.android.vtcamerasettings;

import app.settings.SettingsFragment;
import app.camera.util.Utils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Consumer;

public final class KeyCollector implements Consumer {
    public final int type;
    public final Object target;
    public final Object collection;

    public KeyCollector(int type, Object target, Object collection) {
        this.type = type;
        this.target = target;
        this.collection = collection;
    }

    @Override
    public final void accept(Object obj) {
        LinkedHashMap subMap;
        String packageName = (String) obj;
        switch (this.type) {
            case 0:
                // Sub-maps merged later overwrite values of keys already present, so an id held by
                // several packages appears once.
                subMap = CameraReferenceCountInfo.getSubMap(packageName);
                ((HashMap) this.collection).putAll(subMap);
                return;
            default:
                // The containment check keeps the list free of duplicate package names.
                if (Utils.isAppInstalled(((SettingsFragment) this.target).getContext(), packageName) && !((List) this.collection).contains(packageName)) {
                    ((List) this.collection).add(packageName);
                    return;
                }
                return;
        }
    }
}
