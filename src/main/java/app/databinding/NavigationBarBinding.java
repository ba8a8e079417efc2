/*
 * Binds the navigation bar layout on top of RootBindingBase, which keeps only the root.
 * mapBindings collects the status bar, action bar, navigation bar and extended navigation layouts
 * into a five-slot array, and the private constructor reads only slot 0, to clear the root's
 * layout tag. It then stores itself on the root and schedules a rebind; mDirtyFlags, under the
 * instance lock, is the only state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.samsung.android.vtcamerasettings.R;

public final class NavigationBarBinding extends RootBindingBase {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.statusbar_layout, 1);
    sViewsWithIds.put(R.id.actionbar_layout, 2);
    sViewsWithIds.put(R.id.navigationbar_layout, 3);
    sViewsWithIds.put(R.id.extend_navigation_layout, 4);
  }

  public NavigationBarBinding(View root) {
    // collects the layout's views at the indices given in sViewsWithIds
    this(root, mapBindings(null, root, 5, null, sViewsWithIds));
  }

  /**
   * The root in slot 0 must be a RelativeLayout, or the cast throws ClassCastException.
   */
  private NavigationBarBinding(View root, Object[] bindings) {
    super(root
        );
    ((RelativeLayout) bindings[0]).setTag(null);
    setRootTag(root);
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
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
