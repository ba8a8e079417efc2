/*
 * A LinearLayout that inflates an icon-and-title layout and paints it from a bound ModeItem.
 * Construction picks the single-feature layout when ModeRegistry.modeMap holds exactly one entry
 * and the regular layout otherwise. It then applies the disabled look before any item is bound.
 * setIconItem stores the item, sets its image and title, and passes its iconState to
 * setIconViewColor, which chooses the image, background drawable, tint and title color for that
 * state. The layout is chosen once, at construction, so a later change in the map's size does not
 * switch a view that already exists.
 */
package com.samsung.android.vtcamerasettings.floating.view.iconView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.floating.enums.IconState;

import camera.floating.ModeItem;
import camera.floating.ModeRegistry;

public class IconView extends LinearLayout {

    /**
     * Both views are found in initView and stay null when no inflater is available; setIconItem
     * checks for that.
     */
    ImageView icon;
    TextView title;
    /**
     * Null until setIconItem succeeds; while it is null, ICON_ENABLE and ICON_DISABLE leave the
     * image untouched.
     */
    ModeItem iconItem;

    public IconView(Context context) {
        super(context);
        initView();
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            final int layoutResId;
            // Exactly one registered mode selects the single-feature layout; zero modes, or two or
            // more, select the regular one.
            if (ModeRegistry.modeMap.size() == 1) {
                layoutResId = R.layout.service_floating_single_feature_icon_view;
            } else {
                layoutResId = R.layout.service_floating_icon_view;
            }
            // The layout is inflated without attaching and then added by hand, so it becomes the
            // single child of this view.
            View v = inflater.inflate(layoutResId, this, false);
            addView(v);

            icon = findViewById(R.id.icon);
            title = findViewById(R.id.icon_title);
            // No item is bound yet, so only the disabled background, tint and text color apply,
            // and the image keeps whatever the layout set.
            setIconViewColor(IconState.ICON_DISABLE);
        }
    }

    public void setIconItem(ModeItem item) {
        // A null item or unresolved views return early and leave the previous item and look
        // unchanged.
        if (item == null) {
            Log.e("VSET/IconView", "setIconItem: null");
            return;
        }
        if (icon == null || title == null) {
            Log.e("VSET/IconView", "setIconItem: mIcon or mTitle is null");
            return;
        }

        iconItem = item;
        // The image comes from disabledIconResId and the title text from titleResId.
        // setIconViewColor may then replace the image.
        icon.setImageResource(iconItem.disabledIconResId);
        title.setText(getContext().getString(iconItem.titleResId));
        // For ICON_DISABLE this sets the disabled image a second time; for the other states it may
        // swap it.
        setIconViewColor(iconItem.iconState);
    }

    /**
     * iconState must not be null, since switching on null throws. ICON_DIM needs an item bound
     * first. The image becomes enabledIconResId when enabled or dimmed-and-selected, and
     * disabledIconResId otherwise.
     */
    public void setIconViewColor(IconState iconState) {
        switch (iconState) {
            case ICON_DIM: {
                // Selected dimmed items take the enabled image with the enable-dimming background
                // and tint; unselected ones take the disabled image with the disable-dimming set.
                // The title uses the dimming text color in both cases.
                boolean selected = iconItem.selected;
                icon.setImageResource(selected ?
                        iconItem.enabledIconResId : iconItem.disabledIconResId);
                icon.setBackground(getContext().getDrawable(selected ?
                        R.drawable.service_floating_icon_background_enable_dimming :
                        R.drawable.service_floating_icon_background_disable_dimming));
                icon.setColorFilter(getContext().getColor(selected ?
                        R.color.service_floating_icon_view_enable_dimming :
                        R.color.service_floating_icon_view_disable_dimming));
                // Every branch resets scale type and padding in the same way, so switching states
                // leaves no earlier setting behind.
                icon.setScaleType(ImageView.ScaleType.CENTER);
                icon.setPadding(0, 0, 0, 0);
                title.setTextColor(getContext().getColor(R.color.service_floating_text_dimming));
                break;
            }
            case ICON_ENABLE: {
                if (iconItem != null) {
                    icon.setImageResource(iconItem.enabledIconResId);
                }
                icon.setBackground(getContext().getDrawable(R.drawable.service_floating_icon_background_enable));
                icon.setColorFilter(getContext().getColor(R.color.service_floating_icon_view_enable));
                icon.setScaleType(ImageView.ScaleType.CENTER);
                icon.setPadding(0, 0, 0, 0);
                title.setTextColor(getContext().getColor(R.color.service_floating_text_main));
                break;
            }
            case ICON_DISABLE: {
                if (iconItem != null) {
                    icon.setImageResource(iconItem.disabledIconResId);
                }
                icon.setBackground(getContext().getDrawable(R.drawable.service_floating_icon_background_disable));
                icon.setColorFilter(getContext().getColor(R.color.service_floating_icon_view_disable));
                icon.setScaleType(ImageView.ScaleType.CENTER);
                icon.setPadding(0, 0, 0, 0);
                title.setTextColor(getContext().getColor(R.color.service_floating_text_main));
                break;
            }
        }
    }
}
