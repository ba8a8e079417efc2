package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.vtcamerasettings.floating.view.iconView.IconViewRecyclerView;
import com.samsung.android.vtcamerasettings.floating.view.popupview.AutoFramingPopupView;
import com.samsung.android.vtcamerasettings.floating.view.popupview.BackgroundPopupView;
import com.samsung.android.vtcamerasettings.floating.view.popupview.ColorTonePopupView;
import com.samsung.android.vtcamerasettings.floating.view.popupview.FacePopupView;
import com.samsung.android.vtcamerasettings.floating.view.popupview.ReactionsPopupView;
import com.samsung.android.vtcamerasettings.floating.view.selectview.ReactionsSelectView;
import com.samsung.android.vtcamerasettings.floating.view.swtichview.UsePhoneCameraSwitchView;
import com.samsung.android.vtcamerasettings.floating.view.tipsView.ReactionTipsView;
import com.samsung.android.vtcamerasettings.floating.view.titleview.MainTitleView;

/**
 * Holds the floating view's controller, popup and toast views. All of them are final and assigned
 * once in the constructor.
 */
public abstract class FloatingViewBindingBase extends ViewDataBinding {
  @NonNull
  public final AutoFramingPopupView autoFramingPopup;

  @NonNull
  public final BackgroundPopupView backgroundPopup;

  @NonNull
  public final LinearLayout controllerLayout;

  @NonNull
  public final ColorTonePopupView colorTonePopup;

  @NonNull
  public final FacePopupView facePopup;

  @NonNull
  public final IconViewRecyclerView iconRecyclerView;

  @NonNull
  public final RelativeLayout layoutControllerViewContainer;

  @NonNull
  public final RelativeLayout layoutProgressContainer;

  @NonNull
  public final RelativeLayout layoutToastContainer;

  @NonNull
  public final MainTitleView mainTitleView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ReactionsPopupView reactionsPopup;

  @NonNull
  public final TextView textToastView;

  @NonNull
  public final ReactionTipsView tipsViewReactions;

  @NonNull
  public final UsePhoneCameraSwitchView usePhoneCameraSwitch;

  @NonNull
  public final ReactionsSelectView reactionsSelectView;

  /**
   * Parameters are not in field order: scrollView comes first and mainTitleView last. Callers pass
   * them by position, so the three RelativeLayout slots or the two LinearLayout slots can be
   * swapped without any error.
   */
  public FloatingViewBindingBase(View _root,
      ScrollView scrollView, LinearLayout controllerLayout, LinearLayout mainLayout,
      IconViewRecyclerView iconRecyclerView, RelativeLayout layoutControllerViewContainer,
      RelativeLayout layoutProgressContainer, ReactionsSelectView reactionsSelectView,
      RelativeLayout layoutToastContainer, AutoFramingPopupView autoFramingPopup,
      BackgroundPopupView backgroundPopup, ColorTonePopupView colorTonePopup,
      FacePopupView facePopup, ReactionsPopupView reactionsPopup, TextView textToastView,
      ReactionTipsView tipsViewReactions, UsePhoneCameraSwitchView usePhoneCameraSwitch,
      MainTitleView mainTitleView) {
    // @NonNull is not enforced here. A null argument is stored as is and fails only when that
    // field is used.
    super(_root);
    // Assignments follow field order, not parameter order. Each one still pairs a field with its
    // same-named parameter.
    this.autoFramingPopup = autoFramingPopup;
    this.backgroundPopup = backgroundPopup;
    this.controllerLayout = controllerLayout;
    this.colorTonePopup = colorTonePopup;
    this.facePopup = facePopup;
    this.iconRecyclerView = iconRecyclerView;
    this.layoutControllerViewContainer = layoutControllerViewContainer;
    this.layoutProgressContainer = layoutProgressContainer;
    this.layoutToastContainer = layoutToastContainer;
    this.mainTitleView = mainTitleView;
    this.mainLayout = mainLayout;
    this.scrollView = scrollView;
    this.reactionsPopup = reactionsPopup;
    this.textToastView = textToastView;
    this.tipsViewReactions = tipsViewReactions;
    this.usePhoneCameraSwitch = usePhoneCameraSwitch;
    this.reactionsSelectView = reactionsSelectView;
  }
}
