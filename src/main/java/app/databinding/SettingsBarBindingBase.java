/*
 * The binding class for the settings screen. The constructor takes the views and derives the two
 * rounded-corner views from them. There are no binding variables or observed fields, so
 * setVariable and onFieldChange refuse everything, and invalidateAll only requests a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Holds the views of activity_settings for SettingsActivity. appBarLayout is the collapsing
 * toolbar (its title is set). The two rounded-corner views are the scroll view (top) and the
 * content container holding the switch bar (bottom).
 */
public abstract class SettingsBarBindingBase extends ViewDataBinding {
  public final CollapsingToolbarLayout appBarLayout;
  public final CoordinatorLayout coordinatorLayout;
  public final SeslSwitchBar switchBar;
  public final Guideline guidelineStart;
  public final Guideline guidelineEnd;
  public final NestedScrollView scrollView;
  public final Toolbar toolbar;
  public final View roundedTopView;
  public final View roundedBottomView;

  public SettingsBarBindingBase(View root, CollapsingToolbarLayout appBarLayout,
      CoordinatorLayout coordinatorLayout, SeslSwitchBar switchBar, Guideline guidelineStart,
      Guideline guidelineEnd, NestedScrollView scrollView, Toolbar toolbar) {
    // Passes no binding component and zero local fields, so ViewDataBinding observes nothing for
    // this binding.
    super((Object) null, root, 0);
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.switchBar = switchBar;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    // roundedTopView is the same object as scrollView, not a separate view.
    this.roundedTopView = scrollView;
    // This takes the switch bar's parent at construction time, so switchBar must already have a
    // parent that is a View. A null parent gives null here, and a parent that is not a View throws
    // ClassCastException.
    this.roundedBottomView = (View) switchBar.getParent();
  }

  @Override
  public void invalidateAll() {
    // Schedules executeBindings through the base class; there are no dirty flags to set.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returning false tells the caller that no variable id is accepted.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, a change is never reported, so no rebind is triggered from here.
    return false;
  }
}
