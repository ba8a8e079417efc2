/*
 * Maps data-binding layout tag strings to layout resource ids in a static table filled once when
 * the class loads.
 */
package com.samsung.android.vtcamerasettings;

import java.util.HashMap;

public abstract class DataBindingLayoutMapper {
    public static final HashMap LAYOUT_MAP;

    static {
        // Initial capacity 8 matches the eight tags put below.
        LAYOUT_MAP = new HashMap<>(8);

        LAYOUT_MAP.put("layout/activity_preview_image_0", R.layout.activity_preview_image);
        LAYOUT_MAP.put("layout/activity_settings_0", R.layout.activity_settings);
        LAYOUT_MAP.put("layout/activity_vt_about_0", R.layout.activity_vt_about);
        // The landscape tag of the about screen resolves to the same resource as the portrait tag.
        LAYOUT_MAP.put("layout-land/activity_vt_about_0", R.layout.activity_vt_about);
        LAYOUT_MAP.put("layout/dualpreview_0", R.layout.dualpreview);
        LAYOUT_MAP.put("layout/preference_settings_custom_button_0", R.layout.preference_settings_custom_button);
        LAYOUT_MAP.put("layout/preview_round_frame_0", R.layout.preview_round_frame);
        LAYOUT_MAP.put("layout/service_floating_0", R.layout.service_floating);
    }
}
