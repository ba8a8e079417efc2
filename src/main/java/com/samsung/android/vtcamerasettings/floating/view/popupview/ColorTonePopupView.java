/*
 * Builds the color tone popup with two CenterStartSeekBars, cool-to-warm and dark-to-light. Each
 * bar has two end labels and a value text shown while the bar is being adjusted. Callers identify
 * a bar by its view id: setSeekBarProgress, progressChanged and getTextValue treat the cool/warm
 * id as one bar and any other id as the dark/light bar. Whenever progress or bar state changes,
 * the title is restyled from hasNonZeroProgress, so it looks enabled only while at least one bar
 * is off zero.
 */
package com.samsung.android.vtcamerasettings.floating.view.popupview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.floating.view.seekbar.CenterStartSeekBar;

public class ColorTonePopupView extends FloatingPopupView {
    public CenterStartSeekBar seekBarCoolAndWarm;
    public CenterStartSeekBar seekBarDarkAndLight;
    public TextView textCool;
    public TextView textCoolWarmValue;
    public TextView textDark;
    public TextView textDarkLightValue;
    public TextView textLight;
    public TextView textWarm;

    public ColorTonePopupView(Context context) {
        super(context);
        initView();
    }

    public ColorTonePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * True when either bar is away from zero; both bars at 0 is the only case that dims the title.
     */
    public final boolean hasNonZeroProgress() {
        return this.seekBarCoolAndWarm.getProgress() != 0 || this.seekBarDarkAndLight.getProgress() != 0;
    }

    @Override
    public int getHeightView() {
        return this.mHeightView;
    }

    public CenterStartSeekBar getSeekBarCoolAndWarm() {
        return this.seekBarCoolAndWarm;
    }

    public CenterStartSeekBar getSeekBarDarkAndLight() {
        return this.seekBarDarkAndLight;
    }

    public String getTextValue(int viewId) {
        // Any id other than the cool/warm bar's falls through to the dark/light bar, so an
        // unrelated id still returns that bar's number rather than failing.
        return viewId == R.id.seekbar_color_tone_cool_warm ? String.valueOf(this.seekBarCoolAndWarm.getProgress()) : String.valueOf(this.seekBarDarkAndLight.getProgress());
    }

    @Override
    public void initView() {
        addView(((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.service_floating_color_tone_popup_view, this, false));
        this.mTitleView = (FloatingPopupViewTitle) findViewById(R.id.title_view_color_tone);
        this.seekBarCoolAndWarm = (CenterStartSeekBar) findViewById(R.id.seekbar_color_tone_cool_warm);
        this.textCool = (TextView) findViewById(R.id.text_cool);
        this.textWarm = (TextView) findViewById(R.id.text_warm);
        this.textCoolWarmValue = (TextView) findViewById(R.id.text_color_tone_cool_warm_value_touching);
        this.seekBarCoolAndWarm.setSeekBarSize(4);
        // Both bars are forced left-to-right so their direction does not flip in right-to-left
        // locales.
        this.seekBarCoolAndWarm.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        this.seekBarDarkAndLight = (CenterStartSeekBar) findViewById(R.id.seekbar_color_tone_dark_light);
        this.textDark = (TextView) findViewById(R.id.text_dark);
        this.textLight = (TextView) findViewById(R.id.text_light);
        this.textDarkLightValue = (TextView) findViewById(R.id.text_color_tone_dark_light_value_touching);
        this.seekBarDarkAndLight.setSeekBarSize(40);
        this.seekBarDarkAndLight.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // Measured once with unspecified specs; nothing in this class updates mHeightView
        // afterwards.
        measure(0, 0);
        this.mHeightView = getMeasuredHeight();
        setTitle(getContext().getString(R.string.service_floating_color_tone));
    }

    public void progressChanged(SeekBar seekBar) {
        if (seekBar.getId() == R.id.seekbar_color_tone_cool_warm) {
            this.textCoolWarmValue.setText(getTextValue(seekBar.getId()));
        } else {
            this.textDarkLightValue.setText(getTextValue(seekBar.getId()));
        }
    }

    public void setSeekBarProgress(int viewId, int progress) {
        if (viewId == R.id.seekbar_color_tone_cool_warm) {
            this.seekBarCoolAndWarm.setProgress(progress);
            // The label reads back getProgress rather than the argument, so it shows whatever the
            // bar actually holds after setProgress.
            this.textCoolWarmValue.setText(getTextValue(viewId));
        } else {
            this.seekBarDarkAndLight.setProgress(progress);
            this.textDarkLightValue.setText(getTextValue(viewId));
        }
        getTitle().setTextAppearance(hasNonZeroProgress() ? R.style.text_service_floating_title : R.style.text_service_floating_title_disabled);
    }

    public void updateSeekBarGUICoolAndWarm(Context context, boolean clearSelected) {
        // While the bar is being touched (clearSelected true), the end labels are hidden (8 is
        // GONE) and the value text is shown (0 is VISIBLE). False restores the labels.
        this.textCool.setVisibility(clearSelected ? 8 : 0);
        this.textWarm.setVisibility(clearSelected ? 8 : 0);
        this.textCoolWarmValue.setVisibility(clearSelected ? 0 : 8);
        this.seekBarCoolAndWarm.setSeekBarState(context, clearSelected ? 2 : 0);
        getTitle().setTextAppearance(hasNonZeroProgress() ? R.style.text_service_floating_title : R.style.text_service_floating_title_disabled);
    }

    public void updateSeekBarGUIDarkAndLight(Context context, boolean clearSelected) {
        this.textDark.setVisibility(clearSelected ? 8 : 0);
        this.textLight.setVisibility(clearSelected ? 8 : 0);
        this.textDarkLightValue.setVisibility(clearSelected ? 0 : 8);
        // Nested choice: when not touched the state is 0. When touched it is 2 if progress is
        // exactly 20 or -20, and 1 otherwise. So progress 5 while touching gives 1, and -20 gives
        // 2.
        this.seekBarDarkAndLight.setSeekBarState(context, clearSelected ? this.seekBarDarkAndLight.getProgress() == 20 || this.seekBarDarkAndLight.getProgress() == -20 ? 2 : 1 : 0);
        getTitle().setTextAppearance(hasNonZeroProgress() ? R.style.text_service_floating_title : R.style.text_service_floating_title_disabled);
    }
}
