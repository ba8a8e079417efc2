/*
 * Binds the About screen through a constructor that takes each view ready-made and hands them to
 * AboutBindingBase, so no view lookup happens here. The static id table still maps twelve layout
 * ids to slot numbers 1 to 12. The only state is mDirtyFlags, guarded by the instance lock:
 * hasPendingBindings reports it and executeBindings clears it without writing any view value.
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

public final class AboutBinding extends AboutBindingBase {
  /**
   * Public so code outside the class can pass it as the viewsWithIds argument of mapBindings; no
   * id maps to slot 0.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 1);
    sViewsWithIds.put(R.id.collapsing_toolbar, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.aboutContainer, 4);
    sViewsWithIds.put(R.id.about_update_layout, 5);
    sViewsWithIds.put(R.id.title_text, 6);
    sViewsWithIds.put(R.id.about_version, 7);
    sViewsWithIds.put(R.id.about_textview_version_update, 8);
    sViewsWithIds.put(R.id.about_button_update, 9);
    sViewsWithIds.put(R.id.about_button_retry, 10);
    sViewsWithIds.put(R.id.about_progress_update, 11);
    sViewsWithIds.put(R.id.about_textview_opensource, 12);
  }

  /**
   * The base assigns by position, so aboutUpdateLayout fills the base's belowMargin field and
   * titleText fills upperMargin.
   */
  public AboutBinding(View root, TextView aboutButtonRetry, TextView aboutButtonUpdate,
      LinearLayout aboutContainer, ProgressBar aboutProgressUpdate, TextView aboutTextviewOpensource,
      TextView aboutTextviewVersionUpdate, TextView aboutVersion, LinearLayout aboutUpdateLayout,
      CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinatorLayout,
      Toolbar toolbar, LinearLayout titleText) {
    super(root, aboutButtonRetry, aboutButtonUpdate, aboutContainer, aboutProgressUpdate,
        aboutTextviewOpensource, aboutTextviewVersionUpdate, aboutVersion, aboutUpdateLayout,
        collapsingToolbar, coordinatorLayout, toolbar, titleText);
  }

  /**
   * True only while mDirtyFlags is nonzero; the field starts at 0 and nothing in this class sets
   * it, so this stays false unless outside code writes the public field.
   */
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags;
}
