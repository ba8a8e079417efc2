/*
 * Binds a custom button layout through ViewGroupBindingBase, which keeps only the container passed
 * in. The three-entry id table names two guidelines and the button at slots 1 to 3.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.vtcamerasettings.R;

public final class CustomButtonBinding extends ViewGroupBindingBase {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.button_container_left_guideline, 1);
    sViewsWithIds.put(R.id.custom_button, 2);
    sViewsWithIds.put(R.id.button_container_right_guideline, 3);
  }

  /**
   * Takes the root and container ready-made; no view is looked up here.
   */
  public CustomButtonBinding(View root, ViewGroup container) {
    super(root, container);
  }

  @Override
  public void invalidateAll() {
    // Setting 0x1 under the lock makes hasPendingBindings true until the scheduled executeBindings
    // clears it.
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
