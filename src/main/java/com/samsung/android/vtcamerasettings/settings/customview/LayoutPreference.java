/*
 * Hosts one inflated view inside the frame layout used as this preference's row. The attribute
 * constructor reads the child layout from the standard layout attribute, plus two boolean flags
 * that decide whether dividers are allowed above and below. The one-argument constructor uses a
 * fixed layout instead. Each bind clears the frame and moves the same root view into it, so one
 * view instance is reused across rebinds.
 */
package com.samsung.android.vtcamerasettings.settings.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.vtcamerasettings.R;

/**
 * Preference that shows an inflated custom layout inside a frame layout.
 */
public class LayoutPreference extends Preference {
    /**
     * Built in each constructor and attached to the row on every bind, so a tap anywhere on the
     * row runs performClick.
     */
    public final View.OnClickListener clickListener;
    /**
     * Inflated once per preference and reattached on each bind rather than inflated again.
     */
    public final View rootView;
    public boolean contentsBackgroundEnabled;
    public boolean expandedBackgroundEnabled;

    public LayoutPreference(Context context) {
        super(context, null);

        clickListener = v -> performClick();

        rootView = LayoutInflater.from(context).inflate(R.layout.preference_icon_divider, null, false);
        setLayoutResource(R.layout.preference_layout_frame);
        // setShouldDisableView(false) stops the disabled state from being pushed into the custom
        // layout; notifyChanged is only needed when the flag actually changes.
        if (!getShouldDisableView()) {
            return;
        }
        setShouldDisableView(false);
        notifyChanged();
    }

    public LayoutPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        clickListener = v -> performClick();

        setContentsBackground(context, attrs);

        final TypedArray sa = context.obtainStyledAttributes(attrs, androidx.preference.R.styleable.Preference, 0, 0);
        // Preference_layout holds the child layout. A result of 0 means no resource was
        // given, and the constructor then throws.
        final int preferenceLayoutChild = sa.getResourceId(androidx.preference.R.styleable.Preference_layout, 0);
        sa.recycle();
        if (preferenceLayoutChild == 0) {
            throw new IllegalArgumentException("LayoutPreference requires a layout to be defined");
        }
        rootView = LayoutInflater.from(getContext()).inflate(preferenceLayoutChild, null, false);
        setLayoutResource(R.layout.preference_layout_frame);
        if (!getShouldDisableView()) {
            return;
        }
        setShouldDisableView(false);
        notifyChanged();
    }

    private void setContentsBackground(Context context, AttributeSet attrs) {
        TypedArray sa = context.obtainStyledAttributes(attrs, androidx.preference.R.styleable.Preference);
        // Both flags default to false when the attribute is absent from the XML.
        contentsBackgroundEnabled = sa.getBoolean(16, sa.getBoolean(16, false));
        expandedBackgroundEnabled = sa.getBoolean(17, sa.getBoolean(17, false));
        sa.recycle();
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        holder.itemView.setOnClickListener(clickListener);
        boolean enabled = isSelectable();
        holder.itemView.setFocusable(enabled);
        holder.itemView.setClickable(enabled);
        holder.setDividerAllowedAbove(contentsBackgroundEnabled);
        holder.setDividerAllowedBelow(expandedBackgroundEnabled);
        super.onBindViewHolder(holder);

        // The cast assumes preference_layout_frame has a FrameLayout as its root.
        FrameLayout layout = (FrameLayout) holder.itemView;
        layout.removeAllViews();
        // A view may have only one parent, and a recycled row can still hold rootView from an
        // earlier bind, so it is detached first; addView would otherwise throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        layout.addView(rootView);
    }
}
