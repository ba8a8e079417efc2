/*
 * Abstract base for floating-panel rows built around a Switch: initView calls initLayout, where a
 * subclass inflates its layout, and then initSwitch, where it must assign mSwitch. mStatusSwitch
 * is a status flag kept apart from the widget's checked state; setStatusSwitch changes only the
 * flag, while setSwitch changes both.
 */
package com.samsung.android.vtcamerasettings.floating.view.swtichview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.Nullable;

abstract public class FloatingSwitchView extends LinearLayout {
  public Switch mSwitch;
  public boolean mStatusSwitch = false;

  public FloatingSwitchView(Context context) {
    super(context);
  }

  public FloatingSwitchView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  abstract public void initLayout();

  abstract public void initSwitch();

  public void initView() {
    initLayout();
    initSwitch();
  }

  public Switch getSwitch() {
    return mSwitch;
  }

  public boolean isStatusSwitch() {
    return mStatusSwitch;
  }

  public void setStatusSwitch(boolean status){
    mStatusSwitch = status;
  }

  /**
   * Needs initSwitch to have assigned mSwitch first, or setChecked throws a NullPointerException.
   */
  public void setSwitch(boolean status) {
    mStatusSwitch = status;
    mSwitch.setChecked(mStatusSwitch);
  }
}
