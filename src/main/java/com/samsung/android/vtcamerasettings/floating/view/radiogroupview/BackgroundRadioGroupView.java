/*
 * Builds the background choice group for the floating panel, with none, blur, color and image
 * buttons plus a blur seek bar and color and image select views. Constructors run initView, which
 * inflates the layout, looks up every child and fills radioButtons. setRadioButton(Option) then
 * repaints tints and select-view alpha and passes the chosen button to
 * setRadioButton(RadioButton). That method keeps checkedRadioButton and swaps enable and disable
 * drawables between the old and new choice. The resize, seek-bar and visibility helpers only touch
 * views that initView has found, so they must run after construction.
 */
package com.samsung.android.vtcamerasettings.floating.view.radiogroupview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;

import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.floating.enums.Option;
import com.samsung.android.vtcamerasettings.floating.view.selectview.ColorSelectView;
import com.samsung.android.vtcamerasettings.floating.view.selectview.ImageSelectView;

import app.feature.FeatureFlags;

import java.util.ArrayList;

public class BackgroundRadioGroupView extends FloatingRadioGroupView {

    public RadioButton noneRadioButton;
    public RadioButton blurRadioButton;
    public LinearLayout blurLayout;
    public TextView blurValueText;
    public SeslSeekBar blurSeekBar;
    public RadioButton colorRadioButton;
    public ColorSelectView colorSelectView;
    public RadioButton imageRadioButton;
    public ImageSelectView imageSelectView;
    public RelativeLayout imageSelectLayout;
    public View paddingTopBlurView;
    /**
     * Holds none, blur, color and image in that order. The tint and drawable loops go over exactly
     * these four buttons.
     */
    public ArrayList radioButtons;
    /**
     * This is the button last passed to setRadioButton(RadioButton). It stays null until the first
     * call, which only records the button.
     */
    public RadioButton checkedRadioButton;

    public BackgroundRadioGroupView(Context context) {
        super(context);
        initView();
    }

    @Override
    public void setRadioButton(Option option) {
        // Both select views start dimmed and every button starts with the disabled tint. The
        // switch then enables only the matching button, and only color or image restores its
        // select view to full opacity.
        colorSelectView.setAlpha(0.4f);
        imageSelectView.setAlpha(0.4f);

        for (int i = 0; i < radioButtons.size(); i++) {
            ((RadioButton) radioButtons.get(i)).setButtonTintList(ColorStateList.valueOf(
                    getResources().getColor(R.color.service_floating_radio_button_disabled)));
        }

        switch (option) {
            case SEGMENTATION_OFF:
            // Segmentation off, auto framing on and reactions on all map to the none button.
            case AUTO_FRAMING_ON:
            case REACTIONS_ON:
                noneRadioButton.setChecked(true);
                noneRadioButton.setButtonTintList(ColorStateList.valueOf(
                        getResources().getColor(R.color.service_floating_radio_button_enabled)));
                setRadioButton(noneRadioButton);
                break;
            case BACKGROUND_BLUR:
                blurRadioButton.setChecked(true);
                blurRadioButton.setButtonTintList(ColorStateList.valueOf(
                        getResources().getColor(R.color.service_floating_radio_button_enabled)));
                setRadioButton(blurRadioButton);
                break;
            case BACKGROUND_COLOR:
                colorRadioButton.setChecked(true);
                colorSelectView.setAlpha(1.0f);
                colorRadioButton.setButtonTintList(ColorStateList.valueOf(
                        getResources().getColor(R.color.service_floating_radio_button_enabled)));
                setRadioButton(colorRadioButton);
                break;
            case BACKGROUND_IMAGE:
                imageRadioButton.setChecked(true);
                imageSelectView.setAlpha(1.0f);
                imageRadioButton.setButtonTintList(ColorStateList.valueOf(
                        getResources().getColor(R.color.service_floating_radio_button_enabled)));
                setRadioButton(imageRadioButton);
                break;
            // An unlisted option leaves every button disabled-tinted and both select views dimmed,
            // and it does not change checkedRadioButton.
            default:
                break;
        }

    }

    public BackgroundRadioGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Moves the enable and disable drawables and the animation to the given button. For example,
     * if checkedRadioButton is blur and color is passed, color gets the enable drawable, blur gets
     * the disable drawable, animate(color, blur) runs, and color becomes the checked button.
     */
    public void setRadioButton(RadioButton radioButton) {
        // The first call has nothing to animate from, so it only stores the button and leaves the
        // drawables as they are.
        if (checkedRadioButton == null) {
            checkedRadioButton = radioButton;
            return;
        }
        // Choosing the same button again only sets the disable drawable on the other three buttons
        // and runs no animation.
        if (checkedRadioButton == radioButton) {
            for (int i = 0; i < radioButtons.size(); i++) {
                if (radioButtons.get(i) != radioButton) {
                    ((RadioButton) radioButtons.get(i))
                            .setButtonDrawable(R.drawable.radio_button_animation_disable);
                }
            }
            return;
        }
        radioButton.setButtonDrawable(R.drawable.radio_button_animation_enable);
        checkedRadioButton.setButtonDrawable(R.drawable.radio_button_animation_disable);
        mAnim.animate(radioButton, checkedRadioButton);
        checkedRadioButton = radioButton;
    }

    public void checkRadioButton(int keyId) {
        // Starts from the none button, so any keyId outside 1 to 4 checks none. The radio group,
        // not these fields, does the checking.
        int buttonId = noneRadioButton.getId();
        switch (keyId) {
            case 1:
                buttonId = colorRadioButton.getId();
                break;
            case 2:
                buttonId = blurRadioButton.getId();
                break;
            case 3:
                buttonId = colorRadioButton.getId();
                break;
            case 4:
                buttonId = imageRadioButton.getId();
                break;
        }
        mRadioGroup.check(buttonId);
    }

    public ColorSelectView getColorSelectView() {
        return colorSelectView;
    }

    public ImageSelectView getImageSelectView() {
        return imageSelectView;
    }

    public LinearLayout getLayoutBackgroundBlur() {
        return blurLayout;
    }

    /**
     * The button and the row holding its select button are hidden together, and GONE also frees
     * their layout space.
     */
    public void goneBackgroundImageRadioButton() {
        imageRadioButton.setVisibility(View.GONE);
        imageSelectLayout.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.service_floating_background_data_view,
                this, false);
        // The views must be attached before the findViewById calls below, because those calls
        // search only this view's own hierarchy.
        addView(view);

        mRadioGroup = findViewById(R.id.radio_group_background);

        noneRadioButton = findViewById(R.id.radio_button_background_none);

        blurRadioButton = findViewById(R.id.radio_button_background_blur);
        blurLayout = findViewById(R.id.layout_blur);
        blurValueText = findViewById(R.id.text_blur_value);
        blurSeekBar = findViewById(R.id.seekbar_background_blur);
        blurSeekBar.setMode(5);

        colorRadioButton = findViewById(R.id.radio_button_background_color);
        colorSelectView = findViewById(R.id.select_view_color);

        imageRadioButton = findViewById(R.id.radio_button_background_image);
        imageSelectView = findViewById(R.id.select_view_image);
        imageSelectLayout = findViewById(R.id.layout_select_button_background_image);
        // When the feature flag is false the image choice is hidden, but it is still added to
        // radioButtons below.
        if (!FeatureFlags.getInstance().getBoolean(BooleanKey.SETTINGS_BACKGROUND_IMAGE_CONFIGURATION_MENU)) {
            goneBackgroundImageRadioButton();
        }

        paddingTopBlurView = findViewById(R.id.layout_padding_top_visible_blur);

        // The list must be filled before setRadioButton runs, because both of its overloads loop
        // over it.
        radioButtons = new ArrayList<RadioButton>();
        radioButtons.add(noneRadioButton);
        radioButtons.add(blurRadioButton);
        radioButtons.add(colorRadioButton);
        radioButtons.add(imageRadioButton);
    }

    /**
     * Sets the color and image buttons to the narrow width and calls goneEmpties on both select
     * views. reSizeViewNormal undoes this with the normal width and visibleEmpties.
     */
    public void reSizeViewNarrowMenu() {
        int width = getResources()
                .getDimensionPixelSize(R.dimen.floating_radio_button_view_width_with_select_button_narrow);

        ViewGroup.LayoutParams layoutParamsColor = colorRadioButton.getLayoutParams();
        layoutParamsColor.width = width;
        colorRadioButton.setLayoutParams(layoutParamsColor);

        ViewGroup.LayoutParams layoutParamsImage = imageRadioButton.getLayoutParams();
        layoutParamsImage.width = width;
        imageRadioButton.setLayoutParams(layoutParamsImage);

        colorSelectView.goneEmpties();
        imageSelectView.goneEmpties();
    }

    public void reSizeViewNormal() {
        int width = getResources()
                .getDimensionPixelSize(R.dimen.floating_radio_button_view_width_with_select_button);

        ViewGroup.LayoutParams layoutParamsColor = colorRadioButton.getLayoutParams();
        layoutParamsColor.width = width;
        colorRadioButton.setLayoutParams(layoutParamsColor);

        ViewGroup.LayoutParams layoutParamsImage = imageRadioButton.getLayoutParams();
        layoutParamsImage.width = width;
        imageRadioButton.setLayoutParams(layoutParamsImage);

        colorSelectView.visibleEmpties();
        imageSelectView.visibleEmpties();
    }

    public void setOnSeekBarChangeListener(SeslSeekBar.OnSeekBarChangeListener listener) {
        blurSeekBar.setOnSeekBarChangeListener(listener);
    }

    /**
     * The seek bar and the label are set together, so the label always shows the number last given
     * here. For example, 7 shows as "7".
     */
    public void setSeekBarProgress(int progress) {
        blurSeekBar.setProgress(progress);
        blurValueText.setText(String.valueOf(progress));
    }

    /**
     * The blur row and its top padding view share the one visibility value, so they appear and
     * disappear together.
     */
    public void showLayoutBlur(int visibility) {
        blurLayout.setVisibility(visibility);
        paddingTopBlurView.setVisibility(visibility);
    }

    public void updateProgressChanged(int progress) {
        setSeekBarProgress(progress);
    }

    /**
     * Picks the clear thumb drawable when isMaxBlur is true and the standard thumb otherwise,
     * loaded through the given context.
     */
    public void updateSeekBarGUI(Context context, boolean isMaxBlur) {
        blurSeekBar.setThumb(context.getDrawable(isMaxBlur
                ? R.drawable.service_floating_seekbar_thumb_clear
                : R.drawable.service_floating_seekbar_thumb));
    }
}
