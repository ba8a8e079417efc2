/*
 * Floating-panel row with a "show only me" switch and a "next person" button. Callers attach
 * listeners through setOnCheckedChangeListener and setClickListener, then drive the row with
 * setSwitchViewOption, which sets clickability, checked state, button visibility and the switch's
 * track and thumb drawables together. visibleNextPerson records the visibility that
 * setSwitchViewOption last applied to the button.
 */
package com.samsung.android.vtcamerasettings.floating.view.swtichview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.floating.enums.Option;

public class ShowOnlyMeSwitchView extends FloatingSwitchView {
  public Button buttonNextPerson;
  public boolean visibleNextPerson;

  public ShowOnlyMeSwitchView(Context context) {
    super(context);
    initView();
  }

  public ShowOnlyMeSwitchView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public Button getButtonNextPerson() {
    return buttonNextPerson;
  }

  /**
   * Sets only the widget, not mStatusSwitch, and fires any checked-change listener if the state
   * actually changes.
   */
  public void init(boolean checked){
    this.mSwitch.setChecked(checked);
  }

  @Override
  public void initLayout() {
    LayoutInflater inflater = (LayoutInflater) getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated with attachToRoot false and then added, so findViewById in initSwitch finds views
    // inside this child.
    View view = inflater.inflate(R.layout.service_floating_show_only_me_view, this, false);
    addView(view);
  }

  @Override
  public void initSwitch() {
    mSwitch = findViewById(R.id.switch_show_only_me);
    buttonNextPerson = findViewById(R.id.button_next_person);
  }

  public boolean isVisibleNextPerson() {
    return visibleNextPerson;
  }

  public void setClickListener(OnClickListener clickListener) {
    this.buttonNextPerson.setOnClickListener(clickListener);
  }

  public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener){
    this.mSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
  }

  public void setSwitchViewOption(Option option) {
    int trackResId;
    int thumbResId;
    switch (option) {
      case OPTION_DIM:
        // Dimming blocks taps but leaves the current checked state as it was.
        this.mSwitch.setClickable(false);
        buttonNextPerson.setVisibility(GONE);
        visibleNextPerson = false;
        trackResId = R.drawable.service_floating_switch_track_dim;
        thumbResId = R.drawable.service_floating_switch_thumb_dim;
        break;
      case SHOW_ONLY_ME_OFF:
        this.mSwitch.setClickable(true);
        // On CompoundButton, setChecked calls a registered OnCheckedChangeListener when the value
        // changes, so picking an option can trigger the caller's listener.
        this.mSwitch.setChecked(false);
        buttonNextPerson.setVisibility(GONE);
        visibleNextPerson = false;
        trackResId = R.drawable.service_floating_switch_track_off;
        thumbResId = R.drawable.service_floating_switch_thumb_off;
        break;
      // No break here: this case falls through into default to share the "on" drawables. Any other
      // option also takes the "on" drawables, but it leaves clickability, checked state and the
      // button unchanged.
      case SHOW_ONLY_ME_ON:
        this.mSwitch.setClickable(true);
        this.mSwitch.setChecked(true);
        buttonNextPerson.setVisibility(VISIBLE);
        visibleNextPerson = true;
      default:
        trackResId = R.drawable.service_floating_switch_track_on;
        thumbResId = R.drawable.service_floating_switch_thumb_on;
        break;
    }
    this.mSwitch.setTrackResource(trackResId);
    this.mSwitch.setThumbResource(thumbResId);
  }
}
