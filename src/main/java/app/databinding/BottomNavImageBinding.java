/*
 * Builds the bottom navigation screen binding. mapBindings walks the inflated layout and collects
 * the navigation bar and the image view into a three-slot array, which the private constructor
 * casts and hands to the base. The binding then ties itself to the root view and schedules a first
 * rebind. mDirtyFlags, changed only under the instance lock, drives hasPendingBindings and is
 * cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.samsung.android.vtcamerasettings.R;

public final class BottomNavImageBinding extends BottomNavImageBindingBase {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bottom_navigation, 1);
    sViewsWithIds.put(R.id.image_layout, 2);
  }

  public BottomNavImageBinding(View root) {
    // collects the layout's views at the indices given in sViewsWithIds
    this(root, mapBindings(null, root, 3, null, sViewsWithIds));
  }

  /**
   * Slot 0 holds the root, so the array is [root, bottom_navigation, image_layout]; if the root is
   * not a RelativeLayout, the cast throws ClassCastException.
   */
  private BottomNavImageBinding(View root, Object[] bindings) {
    super(root
        , (BottomNavigationView) bindings[1]
        , (ImageView) bindings[2]
        );
    ((RelativeLayout) bindings[0]).setTag(null);
    // Stores this binding as the root's tag, after the layout tag was cleared, so the binding can
    // be looked up from the view.
    setRootTag(root);
    synchronized(this) {
        // Replaces the all-ones field initializer with 0x2, while invalidateAll uses 0x1; either
        // nonzero value keeps hasPendingBindings true until executeBindings clears it.
        mDirtyFlags = 0x2L;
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
