/*
 * Holds the bottom navigation bar and the image view of that screen as public final fields, each
 * set once by the constructor, with no binding component and no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class BottomNavImageBindingBase extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ImageView imageLayout;

  public BottomNavImageBindingBase(View _root, BottomNavigationView bottomNavigation, ImageView imageLayout) {
    super(null, _root, 0);
    this.bottomNavigation = bottomNavigation;
    this.imageLayout = imageLayout;
  }
}
