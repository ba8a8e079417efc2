/*
 * Holds the About screen's views as public final fields shared by AboutBinding and
 * AboutFullBinding, which pass them in by position. It registers no binding component and no
 * observable fields. As a result, setVariable and onFieldChange both decline everything, and
 * invalidateAll only schedules a rebind without marking any dirty flag.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class AboutBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView aboutButtonRetry;

  @NonNull
  public final TextView aboutButtonUpdate;

  @NonNull
  public final LinearLayout aboutContainer;

  @NonNull
  public final ProgressBar aboutProgressUpdate;

  @NonNull
  public final TextView aboutTextviewOpensource;

  @NonNull
  public final TextView aboutTextviewVersionUpdate;

  @NonNull
  public final TextView aboutVersion;

  /**
   * Filled from the ninth view argument; both subclasses pass their aboutUpdateLayout there.
   */
  @NonNull
  public final LinearLayout belowMargin;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Filled from the last argument; both subclasses pass titleText there.
   */
  @NonNull
  public final LinearLayout upperMargin;

  public AboutBindingBase(View _root,
      TextView aboutButtonRetry, TextView aboutButtonUpdate, LinearLayout aboutContainer,
      ProgressBar aboutProgressUpdate, TextView aboutTextviewOpensource,
      TextView aboutTextviewVersionUpdate, TextView aboutVersion, LinearLayout belowMargin,
      CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinatorLayout,
      Toolbar toolbar, LinearLayout upperMargin) {
    // The null binding component and a local field count of zero mean no observable field is
    // tracked, which is why onFieldChange can simply return false.
    super((Object) null, _root, 0);
    this.aboutButtonRetry = aboutButtonRetry;
    this.aboutButtonUpdate = aboutButtonUpdate;
    this.aboutContainer = aboutContainer;
    this.aboutProgressUpdate = aboutProgressUpdate;
    this.aboutTextviewOpensource = aboutTextviewOpensource;
    this.aboutTextviewVersionUpdate = aboutTextviewVersionUpdate;
    this.aboutVersion = aboutVersion;
    this.belowMargin = belowMargin;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.upperMargin = upperMargin;
  }

  @Override
  public void invalidateAll() {
    // Schedules executeBindings without touching any flag, so for AboutBinding and
    // AboutFullBinding hasPendingBindings still reports false afterwards unless mDirtyFlags was
    // already nonzero.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // False tells the caller that no variable id is accepted; the value is ignored.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
