/*
 * Binds the dual preview layout through ViewGroupBindingBase, keeping only the container it is
 * given; the id table maps the single surface view to slot 1. invalidateAll marks mDirtyFlags and
 * schedules a rebind. executeBindings just clears the flag, so a rebind changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.vtcamerasettings.R;

public final class DualPreviewBinding extends ViewGroupBindingBase {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dualpreview_surfaceview, 1);
  }

  /**
   * mDirtyFlags starts at 0, so hasPendingBindings stays false until invalidateAll runs.
   */
  public DualPreviewBinding(View root, ViewGroup container) {
    super(root, container);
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
  public long mDirtyFlags;
}
