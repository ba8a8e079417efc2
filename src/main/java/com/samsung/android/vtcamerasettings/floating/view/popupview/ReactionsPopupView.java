/*
 * Builds the reactions popup: a title with its tips button made visible, and a
 * ReactionsRadioGroupView. setRadioButton checks the chosen option and gives the title its normal
 * style only for REACTIONS_ON. setOnCheckedChangeListener passes events straight to the inner
 * radio group.
 */
package com.samsung.android.vtcamerasettings.floating.view.popupview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.floating.enums.Option;
import com.samsung.android.vtcamerasettings.floating.view.radiogroupview.ReactionsRadioGroupView;

import listener.CheckedChangeListener;

public class ReactionsPopupView extends FloatingPopupView {
    ReactionsRadioGroupView mRadioGroupView;

    public ReactionsPopupView(Context context) {
        super(context);
        initView();
    }

    public ReactionsPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public int getHeightView() {
        return this.mHeightView;
    }

    @Override
    public void initView() {
        addView(((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.service_floating_reactions_popup_view, this, false));
        this.mTitleView = (FloatingPopupViewTitle) findViewById(R.id.title_view_reactions);
        this.mRadioGroupView = (ReactionsRadioGroupView) findViewById(R.id.radio_group_view_reactions);
        setTitle(getContext().getString(R.string.service_floating_reactions));
        measure(0, 0);
        // The height is taken before the tips button is set VISIBLE, so mHeightView is the
        // measurement of the layout as inflated.
        this.mHeightView = getMeasuredHeight();
        this.mTitleView.getTipsButton().setVisibility(View.VISIBLE);
    }

    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        this.mRadioGroupView.mRadioGroup.setOnCheckedChangeListener(listener);
    }

    public void setRadioButton(Option option) {
        this.mRadioGroupView.setRadioButton(option);
        // Any option other than REACTIONS_ON dims the title.
        getTitle().setTextAppearance(option == Option.REACTIONS_ON ? R.style.text_service_floating_title : R.style.text_service_floating_title_disabled);
    }
}
