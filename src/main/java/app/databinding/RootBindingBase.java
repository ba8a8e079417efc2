package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Adds no view fields; subclasses pass only the root to ViewDataBinding.
 */
public abstract class RootBindingBase extends ViewDataBinding {
  public RootBindingBase(View _root) {
    super(null, _root, 0);
  }

  /** ViewDataBinding.mapBindings for the layout mapper, which is no ViewDataBinding and cannot call it. */
  public static Object[] mapBindings(View root, int numBindings, SparseIntArray viewsWithIds) {
    return mapBindings(null, root, numBindings, null, viewsWithIds);
  }
}
