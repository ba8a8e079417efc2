/*
 * Builds the background popup from a title, a BackgroundRadioGroupView holding the radio buttons,
 * blur layout and seek bar, and a show-only-me switch. initView measures the popup in several
 * states and caches mHeightView, heightFullView, heightViewInvisibleButton and heightBlurLayout,
 * so callers can size the floating window without remeasuring. Most other methods forward to the
 * radio group view or the switch. setHeightView lets callers replace the cached height after they
 * change what is shown.
 */
package com.samsung.android.vtcamerasettings.floating.view.popupview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.floating.viewmanager.BlurSeekBarChangeListener;

import app.camera.util.Utils;

import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.floating.enums.Mode;
import com.samsung.android.vtcamerasettings.floating.enums.Option;
import com.samsung.android.vtcamerasettings.floating.view.radiogroupview.BackgroundRadioGroupView;
import com.samsung.android.vtcamerasettings.floating.view.selectview.ColorSelectView;
import com.samsung.android.vtcamerasettings.floating.view.selectview.ImageSelectView;
import com.samsung.android.vtcamerasettings.floating.view.swtichview.ShowOnlyMeSwitchView;

import app.mode.ShowOnlyMeManager;

import display.DisplayUtils;

import listener.CheckedChangeListener;

public class BackgroundPopupView extends FloatingPopupView {
    /**
     * Natural height of the blur layout alone, measured in initView.
     */
    public int heightBlurLayout;
    /**
     * Popup height with the blur layout counted in; initView sets it differently in each branch.
     */
    public int heightFullView;
    /**
     * Set only when show-only-me is supported: the popup height minus the next-person button,
     * measured while that button was still shown. Otherwise it stays 0.
     */
    public int heightViewInvisibleButton;
    BackgroundRadioGroupView mRadioGroupView;
    ShowOnlyMeSwitchView mShowOnlyMeSwitchView;

    public BackgroundPopupView(Context context) {
        super(context);
        initView();
    }

    public BackgroundPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void checkRadioButton(int keyId) {
        this.mRadioGroupView.checkRadioButton(keyId);
    }

    public ColorSelectView getColorSelectView() {
        return this.mRadioGroupView.getColorSelectView();
    }

    public int getHeightBlurLayout() {
        return this.heightBlurLayout;
    }

    public int getHeightFullView() {
        return this.heightFullView;
    }

    @Override
    public int getHeightView() {
        return this.mHeightView;
    }

    public int getHeightViewInvisibleButton() {
        return this.heightViewInvisibleButton;
    }

    public ImageSelectView getImageSelectView() {
        return this.mRadioGroupView.getImageSelectView();
    }

    public LinearLayout getLayoutBackgroundBlur() {
        return this.mRadioGroupView.getLayoutBackgroundBlur();
    }

    public ShowOnlyMeSwitchView getShowOnlyMeSwitchView() {
        return this.mShowOnlyMeSwitchView;
    }

    public void goneBackgroundImageRadioButton() {
        this.mRadioGroupView.goneBackgroundImageRadioButton();
    }

    @Override
    public void initView() {
        // Inflating with attachToRoot false and then adding the root keeps the layout's own
        // parameters while making it the single child of this popup.
        addView(((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.service_floating_background_popup_view, this, false));
        this.mTitleView = (FloatingPopupViewTitle) findViewById(R.id.title_view_background);
        this.mRadioGroupView = (BackgroundRadioGroupView) findViewById(R.id.radio_group_view_background);
        setTitle(getContext().getString(R.string.service_floating_background));
        // Spec 0 is UNSPECIFIED with size 0, so this takes the natural height of everything as
        // inflated, before the switch's visibility is decided.
        measure(0, 0);
        this.heightFullView = getMeasuredHeight();
        this.mRadioGroupView.getLayoutBackgroundBlur().measure(0, 0);
        this.heightBlurLayout = getLayoutBackgroundBlur().getMeasuredHeight();
        this.mShowOnlyMeSwitchView = (ShowOnlyMeSwitchView) findViewById(R.id.switch_view_show_only_me);
        this.mShowOnlyMeSwitchView.setHorizontalScrollbarTrackDrawable(getContext().getDrawable(R.drawable.service_floating_switch_track));
        // Worked example for the supported branch: the popup measures 700 with the switch and
        // next-person button shown, and the button is 60. heightViewInvisibleButton becomes 640.
        // The button is then hidden and the remeasured height becomes mHeightView, while
        // heightFullView keeps the first measurement.
        if (ShowOnlyMeManager.getInstance().isModeSupported(Mode.SHOW_ONLY_ME)) {
            this.mShowOnlyMeSwitchView.setVisibility(0);
            measure(0, 0);
            this.mHeightView = getMeasuredHeight();
            this.mShowOnlyMeSwitchView.getButtonNextPerson().measure(0, 0);
            this.heightViewInvisibleButton = this.mHeightView - this.mShowOnlyMeSwitchView.getButtonNextPerson().getMeasuredHeight();
            this.mShowOnlyMeSwitchView.getButtonNextPerson().setVisibility(8);
            measure(0, 0);
            this.mHeightView = getMeasuredHeight();
        } else {
            // In the unsupported branch the switch is measured on its own after being set GONE,
            // and its height is subtracted. With a first measurement of 600, a switch of 80 and a
            // blur layout of 150, mHeightView becomes 520 and heightFullView becomes 670.
            this.mShowOnlyMeSwitchView.setVisibility(8);
            this.mShowOnlyMeSwitchView.measure(0, 0);
            this.mHeightView = this.heightFullView - this.mShowOnlyMeSwitchView.getMeasuredHeight();
            this.heightFullView = this.mHeightView + this.heightBlurLayout;
        }
        // Runs after every height is cached, so any resize it applies is not reflected in those
        // heights.
        updateViewByEasyMode();
    }

    public boolean isVisibleLayoutBackgroundBlur() {
        // Visibility 0 is View.VISIBLE, so INVISIBLE and GONE both count as hidden.
        return this.mRadioGroupView.getLayoutBackgroundBlur().getVisibility() == 0;
    }

    public void setHeightView(int height) {
        this.mHeightView = height;
    }

    public void setOnCheckedChangeListener(CheckedChangeListener checkedChangeListener) {
        this.mRadioGroupView.mRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    public void setOnSeekBarChangeListener(BlurSeekBarChangeListener listener) {
        this.mRadioGroupView.setOnSeekBarChangeListener(listener);
    }

    public void setRadioButton(Option option) {
        this.mRadioGroupView.setRadioButton(option);
        // The title is dimmed for SEGMENTATION_OFF, AUTO_FRAMING_ON and REACTIONS_ON and shown
        // normally for any other option.
        getTitle().setTextAppearance(option != Option.SEGMENTATION_OFF && option != Option.AUTO_FRAMING_ON && option != Option.REACTIONS_ON ? R.style.text_service_floating_title : R.style.text_service_floating_title_disabled);
    }

    public void setSeekBarProgress(int progress) {
        this.mRadioGroupView.setSeekBarProgress(progress);
    }

    public void setSwitchShowOnlyMe(Option option) {
        this.mShowOnlyMeSwitchView.setSwitchViewOption(option);
    }

    public void showLayoutBlur(int visibility) {
        this.mRadioGroupView.showLayoutBlur(visibility);
    }

    public void updateProgressChanged(int progress) {
        this.mRadioGroupView.updateProgressChanged(progress);
    }

    public void updateSeekBarGUI(Context context, boolean isMaxBlur) {
        this.mRadioGroupView.updateSeekBarGUI(context, isMaxBlur);
    }

    public void updateViewByEasyMode() {
        Context context = getContext();
        // Normal sizing applies when the display value is 52 or more, or when easy mode is off.
        // Only a display value below 52 with easy mode on selects the narrow menu.
        if (DisplayUtils.getDisplayValue(context) >= 52 || !Utils.isEasyModeOn(context)) {
            this.mRadioGroupView.reSizeViewNormal();
            return;
        }
        this.mRadioGroupView.reSizeViewNarrowMenu();
    }
}
