/*
 * Holds the views of the floating controller window as public final fields, each assigned once
 * from the nineteen view arguments of the constructor. Several fields take arguments with other
 * names, so a caller must pass views in parameter order, not field order. No binding component and
 * no observable field is registered.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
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

public abstract class FloatingViewBindingBase extends ViewDataBinding {
  @NonNull
  public final AutoFramingPopupView autoFramingView;

  @NonNull
  public final BackgroundPopupView backgroundView;

  /**
   * Receives the controllerLayout argument, a LinearLayout that FloatingViewBinding fills from
   * slot 6, controller_view.
   */
  @NonNull
  public final LinearLayout controllerView;

  @NonNull
  public final ColorTonePopupView colorToneView;

  @NonNull
  public final FacePopupView faceView;

  @NonNull
  public final IconViewRecyclerView iconView;

  /**
   * Receives layoutControllerViewContainer, not the controllerLayout argument, which goes to
   * controllerView.
   */
  @NonNull
  public final RelativeLayout controllerLayout;

  /**
   * Receives layoutProgressContainer, slot 1 in FloatingViewBinding.
   */
  @NonNull
  public final RelativeLayout overlayLayout;

  /**
   * Receives layoutToastContainer, slot 2 in FloatingViewBinding.
   */
  @NonNull
  public final RelativeLayout toastPopup;

  /**
   * Receives mainTitleView, slot 14, title_view_main.
   */
  @NonNull
  public final MainTitleView menuBarView;

  /**
   * Receives the mainLayout argument, which FloatingViewBinding fills from slot 13,
   * controller_view_main.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ReactionsPopupView reactionsView;

  @NonNull
  public final TextView textToastView;

  /**
   * Receives tipsViewReactions.
   */
  @NonNull
  public final ReactionTipsView reactionsTipsView;

  @NonNull
  public final UsePhoneCameraSwitchView usePhoneCameraSwitch;

  @NonNull
  public final ReactionsSelectView reactionsSelectView;

  @NonNull
  public final ImageView mainButton;

  /**
   * Declared as a plain View, so slot 19 may hold any view type.
   */
  @NonNull
  public final View touchLayout;

  /**
   * Parameter order differs from field order, but each argument is stored exactly once, so all
   * nineteen fields are set before the constructor returns.
   */
  public FloatingViewBindingBase(View _root,
      ScrollView scrollView, LinearLayout controllerLayout, LinearLayout mainLayout,
      IconViewRecyclerView iconRecyclerView, RelativeLayout layoutControllerViewContainer,
      RelativeLayout layoutProgressContainer, ReactionsSelectView reactionsSelectView,
      RelativeLayout layoutToastContainer, AutoFramingPopupView autoFramingPopup,
      BackgroundPopupView backgroundPopup, ColorTonePopupView colorTonePopup,
      FacePopupView facePopup, ReactionsPopupView reactionsPopup, TextView textToastView,
      ReactionTipsView tipsViewReactions, UsePhoneCameraSwitchView usePhoneCameraSwitch,
      MainTitleView mainTitleView, ImageView mainButton, View touchLayout) {
    // No binding component and zero local fields mean nothing is observed, so subclasses can
    // decline onFieldChange.
    super(null, _root, 0);
    this.autoFramingView = autoFramingPopup;
    this.backgroundView = backgroundPopup;
    this.controllerView = controllerLayout;
    this.colorToneView = colorTonePopup;
    this.faceView = facePopup;
    this.iconView = iconRecyclerView;
    this.controllerLayout = layoutControllerViewContainer;
    this.overlayLayout = layoutProgressContainer;
    this.toastPopup = layoutToastContainer;
    this.menuBarView = mainTitleView;
    this.mainLayout = mainLayout;
    this.scrollView = scrollView;
    this.reactionsView = reactionsPopup;
    this.textToastView = textToastView;
    this.reactionsTipsView = tipsViewReactions;
    this.usePhoneCameraSwitch = usePhoneCameraSwitch;
    this.reactionsSelectView = reactionsSelectView;
    this.mainButton = mainButton;
    this.touchLayout = touchLayout;
  }
}
