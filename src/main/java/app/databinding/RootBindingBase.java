package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Adds no view fields; subclasses pass only the root to ViewDataBinding.
 */
public abstract class RootBindingBase extends ViewDataBinding {
  public RootBindingBase(View _root) {
    super(_root);
  }
}
