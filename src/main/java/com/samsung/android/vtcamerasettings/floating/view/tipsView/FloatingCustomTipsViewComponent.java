/*
 * Tips row showing an image, a title and a description, with a divider line below. initView
 * inflates the layout and caches the four child views. setReactionItem then fills them from a
 * ReactionItem's resource ids. hideBottomDividerLine is used for the last row of a list.
 */
package com.samsung.android.vtcamerasettings.floating.view.tipsView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.samsung.android.vtcamerasettings.R;

import camera.floating.ReactionItem;

public class FloatingCustomTipsViewComponent extends LinearLayout {
  public ImageView tipsImage;
  public TextView tipsTitle;
  public TextView tipsDescription;
  public View bottomDividerLine;

  public FloatingCustomTipsViewComponent(Context context) {
    super(context);
    initView();
  }

  public FloatingCustomTipsViewComponent(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public TextView getTipsDescription() {
    return tipsDescription;
  }

  public ImageView getTipsImage() {
    return tipsImage;
  }

  public TextView getTipsTitle() {
    return tipsTitle;
  }

  /**
   * INVISIBLE keeps the divider's space, so the row height does not change.
   */
  public void hideBottomDividerLine() {
    this.bottomDividerLine.setVisibility(INVISIBLE);
  }

  public void initView() {
    LayoutInflater inflater = (LayoutInflater) getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.service_floating_tips_view_component, this, false);
    addView(view);
    // The lookups work only because the inflated view was added just before them.
    tipsImage = findViewById(R.id.tips_image);
    tipsTitle = findViewById(R.id.tips_text_title);
    tipsDescription = findViewById(R.id.tips_text_description);
    bottomDividerLine = findViewById(R.id.tips_divider_line);
  }

  public void setReactionItem(ReactionItem reactionItem) {
    tipsImage.setImageResource(reactionItem.imageId);
    // The fields hold resource ids; getString throws Resources.NotFoundException for an id that
    // does not exist.
    tipsTitle.setText(getContext().getString(reactionItem.titleStringId));
    tipsDescription.setText(getContext().getString(reactionItem.descriptionStringId));
  }
}
