/*
 * Binds the full-size About layout with the same constructor and fields as AboutBinding. Its
 * fourteen-entry id table adds the two margin containers at slots 6 and 14, which moves title_text
 * and the views after it up by one. Views arrive ready-made, and mDirtyFlags, guarded by the
 * instance lock, is the only state: hasPendingBindings reports it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.vtcamerasettings.R;

public final class AboutFullBinding extends AboutBindingBase {
  /**
   * Slots run from 1 to 14 with none at 0, so an array built from this table by mapBindings needs
   * at least 15 entries.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 1);
    sViewsWithIds.put(R.id.collapsing_toolbar, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.aboutContainer, 4);
    sViewsWithIds.put(R.id.about_update_layout, 5);
    sViewsWithIds.put(R.id.upper_margin, 6);
    sViewsWithIds.put(R.id.title_text, 7);
    sViewsWithIds.put(R.id.about_version, 8);
    sViewsWithIds.put(R.id.about_textview_version_update, 9);
    sViewsWithIds.put(R.id.about_button_update, 10);
    sViewsWithIds.put(R.id.about_button_retry, 11);
    sViewsWithIds.put(R.id.about_progress_update, 12);
    sViewsWithIds.put(R.id.about_textview_opensource, 13);
    sViewsWithIds.put(R.id.below_margin, 14);
  }

  /**
   * Positions decide the fields, so aboutUpdateLayout lands in belowMargin and titleText in
   * upperMargin.
   */
  public AboutFullBinding(View root, TextView aboutButtonRetry, TextView aboutButtonUpdate,
      LinearLayout aboutContainer, ProgressBar aboutProgressUpdate, TextView aboutTextviewOpensource,
      TextView aboutTextviewVersionUpdate, TextView aboutVersion, LinearLayout aboutUpdateLayout,
      CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinatorLayout,
      Toolbar toolbar, LinearLayout titleText) {
    super(root, aboutButtonRetry, aboutButtonUpdate, aboutContainer, aboutProgressUpdate,
        aboutTextviewOpensource, aboutTextviewVersionUpdate, aboutVersion, aboutUpdateLayout,
        collapsingToolbar, coordinatorLayout, toolbar, titleText);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    // Only resets the flag under the lock; no view is updated, so a rebind has no visible effect.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags;
}
