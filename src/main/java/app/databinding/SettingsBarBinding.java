/*
 * Binds the settings screen with its collapsing toolbar and master switch bar. mapBindings fills a
 * ten-slot array from the id table, and the private constructor casts seven of those slots and
 * passes them by position to SettingsBarBindingBase. It then clears the layout tag, stores the
 * binding on the root and schedules a rebind. mDirtyFlags, guarded by the instance lock, is the
 * only state: it is set here and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.vtcamerasettings.R;

public final class SettingsBarBinding extends SettingsBarBindingBase {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 1);
    sViewsWithIds.put(R.id.collapsing_toolbar, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.settings_scrollview, 4);
    sViewsWithIds.put(R.id.settings_container, 5);
    sViewsWithIds.put(R.id.settings_container_left_guideline, 6);
    sViewsWithIds.put(R.id.master_switch_bar, 7);
    sViewsWithIds.put(R.id.settings, 8);
    sViewsWithIds.put(R.id.settings_container_right_guideline, 9);
  }

  public SettingsBarBinding(View root) {
    // collects the layout's views at the indices given in sViewsWithIds
    this(root, mapBindings(null, root, 10, null, sViewsWithIds));
  }

  /**
   * Slot 0 is the root CoordinatorLayout, and slots 6 and 9 are the left and right guidelines;
   * swapping them in the table swaps the arguments as well.
   */
  private SettingsBarBinding(View root, Object[] bindings) {
    super(root
        , (CollapsingToolbarLayout) bindings[2]
        , (CoordinatorLayout) bindings[0]
        , (SeslSwitchBar) bindings[7]
        , (Guideline) bindings[6]
        , (Guideline) bindings[9]
        , (NestedScrollView) bindings[4]
        , (Toolbar) bindings[3]
        );
    // The layout tag must be cleared before setRootTag puts this binding on the root.
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
