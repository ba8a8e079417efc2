/*
 * Builds the popup header from one inflated layout: a back-style exit button, an info tips button
 * and a title text, with both buttons tinted from the same color state list.
 */
package com.samsung.android.vtcamerasettings.floating.view.popupview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.vtcamerasettings.R;

public class FloatingPopupViewTitle extends LinearLayout {
    public ImageButton buttonExit;
    public ImageButton buttonTips;
    public TextView title;

    public FloatingPopupViewTitle(Context context) {
        super(context);
        initView();
    }

    public FloatingPopupViewTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImageButton getExitButton() {
        return this.buttonExit;
    }

    public ImageButton getTipsButton() {
        return this.buttonTips;
    }

    public TextView getTitle() {
        return this.title;
    }

    public void initView() {
        // The inflated root is added as this layout's only child. The lookups below must follow
        // it, since findViewById searches that child.
        addView(((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.service_floating_custom_popup_view_title, this, false));
        this.buttonExit = (ImageButton) findViewById(R.id.button_exit);
        this.buttonExit.setBackgroundResource(R.drawable.ic_ab_back);
        this.buttonExit.setBackgroundTintList(getContext().getResources().getColorStateList(R.color.service_floating_primary));
        // This method sets no visibility on the tips button; ReactionsPopupView makes it VISIBLE
        // itself after inflating.
        this.buttonTips = (ImageButton) findViewById(R.id.button_tips);
        this.buttonTips.setBackgroundResource(R.drawable.ic_info);
        this.buttonTips.setBackgroundTintList(getContext().getResources().getColorStateList(R.color.service_floating_primary));
        this.title = (TextView) findViewById(R.id.text_title);
    }
}
