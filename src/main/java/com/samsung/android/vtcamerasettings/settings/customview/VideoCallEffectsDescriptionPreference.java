/*
 * Renders the description row for video call effects. On bind it picks one description string from
 * the effect menus the feature flags enable, shows it in the title, and builds a tappable tip line
 * beneath it. The tip line carries a DeepLinkSpan over the whole text, colored with the tip color.
 * It is shown only when the tips app is installed and Utils.IS_VERSION_A holds.
 */
package com.samsung.android.vtcamerasettings.settings.customview;

import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.feature.BooleanKey;

import app.camera.util.Utils;

import app.settings.ui.DeepLinkSpan;

import app.feature.FeatureFlags;

public class VideoCallEffectsDescriptionPreference extends Preference {
    public final int backgroundResId = -1;
    public boolean showDescription = true;
    public View itemView;

    public VideoCallEffectsDescriptionPreference(Context context) {
        this(context, null);
    }

    public VideoCallEffectsDescriptionPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.preferenceStyle);
    }

    public VideoCallEffectsDescriptionPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VideoCallEffectsDescriptionPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The custom layout supplies both the title and the tip_link view looked up on bind.
        setLayoutResource(R.layout.preference_settings_description_videocalleffects);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        itemView = holder.itemView;

        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        itemView.setLayoutParams(layoutParams);

        if (backgroundResId != -1) {
            itemView.setBackgroundResource(backgroundResId);
        }

        TextView title = (TextView) holder.findViewById(android.R.id.title);
        Context context = getContext();
        // The background-only text is the fallback, used when no branch below replaces it.
        String description = context.getString(R.string.settings_description_background_only);
        // With background blur on, the auto framing plus reaction pair wins first, then auto
        // framing plus audio configuration, then either of those alone; for example, blur, auto
        // framing and audio on with reaction off gives the autoframing_micmode text.
        if (FeatureFlags.getInstance().getBoolean(BooleanKey.SETTINGS_BACKGROUND_BLUR_MODE_MENU)) {
            if (FeatureFlags.getInstance().getBoolean(BooleanKey.SETTINGS_AUTO_FRAMING_MODE_MENU) && FeatureFlags.getInstance().getBoolean(BooleanKey.SETTINGS_REACTION_MODE_MENU)) {
                description = context.getString(R.string.settings_description_background_autoframing_reaction);
            } else {
                if (FeatureFlags.getInstance().getBoolean(BooleanKey.SETTINGS_AUTO_FRAMING_MODE_MENU) && FeatureFlags.getInstance().getBoolean(BooleanKey.SETTINGS_AUDIO_CONFIGURATION_MENU)) {
                    description = context.getString(R.string.settings_description_background_autoframing_micmode);
                } else if (FeatureFlags.getInstance().getBoolean(BooleanKey.SETTINGS_AUTO_FRAMING_MODE_MENU)) {
                    description = context.getString(R.string.settings_description_background_autoframing);
                } else if (FeatureFlags.getInstance().getBoolean(BooleanKey.SETTINGS_AUDIO_CONFIGURATION_MENU)) {
                    description = context.getString(R.string.settings_description_background_micmode);
                }
            }
        } else {
            // Without background blur, only auto framing changes the text; the audio and reaction
            // flags are not checked here.
            if (FeatureFlags.getInstance().getBoolean(BooleanKey.SETTINGS_AUTO_FRAMING_MODE_MENU)) {
                description = context.getString(R.string.settings_description_autoframing_only);
            }
        }

        title.setText(description);
        title.setVisibility(View.VISIBLE);

        TextView tv_tips = (TextView) holder.findViewById(R.id.tip_link);

        String tipText = context.getString(R.string.setting_tip_how_to_use_during_video_calls);

        Spannable spannableServiceString = Spannable.Factory.getInstance().newSpannable(tipText);

        // The span runs over the whole tip because the string is searched in itself, so start is 0
        // and the end equals its length, for example 0 to 25 for a 25-character tip.
        int start = spannableServiceString.toString().indexOf(tipText);
        int endIndexInclusive = start + tipText.length();

        spannableServiceString.setSpan(new DeepLinkSpan(this),
                start, endIndexInclusive,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Color the tip text
        spannableServiceString.setSpan(new ForegroundColorSpan(context.getColor(
                        R.color.activity_setting_tip_text_color)),
                tipText.indexOf(tipText),
                tipText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_tips.setText(spannableServiceString);
        // LinkMovementMethod routes taps on the text to the clickable span; without it the span
        // would not respond.
        tv_tips.setMovementMethod(LinkMovementMethod.getInstance());

        boolean installed = Utils.isAppInstalled(context, "com.samsung.android.app.tips");
        // GONE rather than INVISIBLE, so the row collapses when the tip cannot be used.
        tv_tips.setVisibility(installed && Utils.IS_VERSION_A ? View.VISIBLE : View.GONE);
    }
}
