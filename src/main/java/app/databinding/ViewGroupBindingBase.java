/*
 * Base for bindings that expose only a container ViewGroup beside the root, with no binding
 * component and no observable fields.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewGroupBindingBase extends ViewDataBinding {
  @NonNull
  public final ViewGroup container;

  public ViewGroupBindingBase(View _root, ViewGroup container) {
    super(null, _root, 0);
    this.container = container;
  }
}
