/*
 * Builds the auto-framing popup. initView inflates its layout as a single child, wires the shared
 * title and an AutoFramingRadioGroupView, and caches the popup's natural height for getHeightView.
 * setRadioButton checks the matching button and dims the title unless auto-framing is on.
 * setOnCheckedChangeListener hands checked-change events straight to the inner radio group.
 */
package com.samsung.android.vtcamerasettings.floating.view.popupview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.floating.enums.Option;
import com.samsung.android.vtcamerasettings.floating.view.radiogroupview.AutoFramingRadioGroupView;

import listener.CheckedChangeListener;

public class AutoFramingPopupView extends FloatingPopupView {
    AutoFramingRadioGroupView mRadioGroupView;

    public AutoFramingPopupView(Context context) {
        super(context);
        initView();
    }

    public AutoFramingPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public int getHeightView() {
        return mHeightView;
    }

    @Override
    public void initView() {
        addView(((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.service_floating_auto_framing_popup_view, this, false));

        mTitleView = findViewById(R.id.title_view_auto_framing);
        mRadioGroupView = findViewById(R.id.radio_group_view_auto_framing);
        setTitle(getContext().getString(R.string.service_floating_auto_framing));

        // Measuring with both specs UNSPECIFIED gives the content's natural height. This runs once
        // and nothing else in this class writes mHeightView, so later content changes do not
        // update it.
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        mHeightView = getMeasuredHeight();
    }

    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        mRadioGroupView.mRadioGroup.setOnCheckedChangeListener(listener);
    }

    public void setRadioButton(Option option) {
        mRadioGroupView.setRadioButton(option);
        // Only AUTO_FRAMING_ON gets the normal title style; any other option gets the disabled
        // style.
        getTitle().setTextAppearance(option == Option.AUTO_FRAMING_ON ? R.style.text_service_floating_title : R.style.text_service_floating_title_disabled);
    }
}
