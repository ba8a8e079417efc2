/*
 * Tips panel holding an exit button and a vertical RecyclerView that is given a new
 * ReactionTipsAdapter. initView builds everything once per construction. hideBottomDividerLine
 * reaches into the last laid-out row to drop its divider.
 */
package com.samsung.android.vtcamerasettings.floating.view.tipsView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ReactionTipsAdapter;

import com.samsung.android.vtcamerasettings.R;

public class ReactionTipsView extends LinearLayout {
  public ImageButton buttonExit;
  public RecyclerView recyclerView;

  public ReactionTipsView(Context context) {
    super(context);
    initView();
  }

  public ReactionTipsView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public final void initView() {
    LayoutInflater inflater = (LayoutInflater) getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.service_floating_reactions_tips_view, this, false);
    addView(view);

    buttonExit = findViewById(R.id.button_tips_exit);

    recyclerView = findViewById(R.id.reaction_tips_recycler_view);
    // The adapter needs a layout manager to lay out rows, and hideBottomDividerLine relies on it
    // being a LinearLayoutManager.
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(new ReactionTipsAdapter());
  }

  public ImageButton getExitButton() {
    return buttonExit;
  }

  /**
   * Returns the configured maximum height from resources, not the view's measured height.
   */
  public int getHeightView() {
    return getResources().getDimensionPixelSize(R.dimen.floating_tips_view_layout_max_height);
  }

  public void hideBottomDividerLine() {
    if(recyclerView == null || recyclerView.getAdapter() == null){
      return;
    }
    // With an empty adapter lastIndex is -1, findViewByPosition returns null, and nothing happens.
    int lastIndex = recyclerView.getAdapter().getItemCount() - 1;
    // findViewByPosition returns null when the last row is not currently laid out, for example
    // scrolled away or before the first layout, so the divider then stays.
    View view = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(lastIndex);
    if (view != null && view instanceof FloatingCustomTipsViewComponent) {
      ((FloatingCustomTipsViewComponent) view).hideBottomDividerLine();
    }
  }
}
