/*
 * Title bar of the floating panel with reset, settings and exit icons. initView inflates the
 * layout, tints all three icons with the primary color, makes reset visible, and gives exit and
 * settings accessibility delegates labelled "close" and "settings". setResetButtonEnabled later
 * swaps the reset tint between primary and dimmed, and records which one it applied in
 * dimmingResetButton.
 */
package com.samsung.android.vtcamerasettings.floating.view.titleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import app.settings.ui.HeadingOrButtonAccessibilityDelegate;

import com.samsung.android.vtcamerasettings.R;

public class MainTitleView extends LinearLayout {
  public ImageView buttonExit;
  public ImageView buttonReset;
  public ImageView buttonSetting;
  /**
   * True only after setResetButtonEnabled(false); initView's primary tint matches the default
   * false.
   */
  public boolean dimmingResetButton = false;

  public MainTitleView(Context context) {
    super(context);
    initView();
  }

  public MainTitleView (Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public ImageView getButtonExit() {
    return this.buttonExit;
  }

  public ImageView getButtonReset() {
    return this.buttonReset;
  }

  public ImageView getButtonSetting() {
    return this.buttonSetting;
  }

  public void initView() {
    LayoutInflater inflater = (LayoutInflater) getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.service_floating_title_view, this, false);
    addView(view);

    buttonReset = findViewById(R.id.button_reset);
    buttonSetting = findViewById(R.id.button_setting);
    buttonExit = findViewById(R.id.button_exit);

    int primaryColor = getContext().getColor(R.color.service_floating_primary);

    buttonReset.setColorFilter(primaryColor);
    buttonReset.setVisibility(View.VISIBLE);
    buttonExit.setColorFilter(primaryColor);
    buttonSetting.setColorFilter(primaryColor);

    // The delegate gets the argument 4 and a localized label for the exit icon; setting settings
    // below works the same way.
    ViewCompat.setAccessibilityDelegate(
        buttonExit,
        new HeadingOrButtonAccessibilityDelegate(
            4,
            getContext().getString(R.string.service_floating_close)));
    ViewCompat.setAccessibilityDelegate(
        buttonSetting,
        new HeadingOrButtonAccessibilityDelegate(
            4,
            getContext().getString(R.string.service_floating_settings)));
  }

  public boolean isDimmingResetButton() {
    return this.dimmingResetButton;
  }

  /**
   * Changes only the tint and the flag. The reset view stays clickable and keeps any listener, so
   * callers must check isDimmingResetButton themselves.
   */
  public void setResetButtonEnabled(boolean enabled) {
    int color;
    if (enabled) {
      color = getContext().getColor(R.color.service_floating_primary);
      dimmingResetButton = false;
    }
    else {
      color = getContext().getColor(
          R.color.service_floating_icon_view_background_enable_dimming);
      dimmingResetButton = true;
    }

    buttonReset.setColorFilter(color);
  }
}
