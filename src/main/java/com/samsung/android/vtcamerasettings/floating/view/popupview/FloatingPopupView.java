/*
 * Base for the floating popups. Subclasses must assign mTitleView and mHeightView in their
 * initView, and each subclass constructor calls it, since the base constructors do not. The title
 * accessors and setTitle all go through mTitleView, so calling them before initView sets it throws
 * NullPointerException.
 */
package com.samsung.android.vtcamerasettings.floating.view.popupview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class FloatingPopupView extends LinearLayout {
    public int mHeightView;
    public FloatingPopupViewTitle mTitleView;

    public FloatingPopupView(Context context) {
        super(context);
    }

    public FloatingPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageButton getExitButton() {
        return this.mTitleView.getExitButton();
    }

    public abstract int getHeightView();

    public ImageButton getTipsButton() {
        return this.mTitleView.getTipsButton();
    }

    public TextView getTitle() {
        return this.mTitleView.getTitle();
    }

    public abstract void initView();

    public void setTitle(String title) {
        this.mTitleView.title.setText(title);
    }
}
