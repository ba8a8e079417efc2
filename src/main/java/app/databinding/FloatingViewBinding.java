/*
 * Binds the floating controller window. mapBindings walks the inflated hierarchy into a
 * twenty-slot array, and the private constructor casts each slot to its view type and passes them
 * by position to FloatingViewBindingBase. It then clears the layout tag, stores the binding on the
 * root and schedules a rebind. Slot numbers come from the static id table, so the table and the
 * index list in the constructor must change together. mDirtyFlags, read and written under the
 * instance lock, is the only state: invalidateAll sets it, hasPendingBindings reports it and
 * executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.samsung.android.vtcamerasettings.R;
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

public final class FloatingViewBinding extends FloatingViewBindingBase {
  /**
   * Ids map to slots 1 to 19; slot 0 is taken by the root.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_progress_container, 1);
    sViewsWithIds.put(R.id.layout_toast_container, 2);
    sViewsWithIds.put(R.id.text_toast_view, 3);
    sViewsWithIds.put(R.id.layout_controller_view_container, 4);
    sViewsWithIds.put(R.id.layout_reactions_select_button_container, 5);
    sViewsWithIds.put(R.id.controller_view, 6);
    sViewsWithIds.put(R.id.popup_view_background_data, 7);
    sViewsWithIds.put(R.id.popup_view_color_tone_data, 8);
    sViewsWithIds.put(R.id.popup_view_face_data, 9);
    sViewsWithIds.put(R.id.popup_view_auto_framing_data, 10);
    sViewsWithIds.put(R.id.popup_view_reactions_data, 11);
    sViewsWithIds.put(R.id.tips_view_reactions, 12);
    sViewsWithIds.put(R.id.controller_view_main, 13);
    sViewsWithIds.put(R.id.title_view_main, 14);
    sViewsWithIds.put(R.id.title_use_phone_camera, 15);
    sViewsWithIds.put(R.id.btn_floating_scroll, 16);
    sViewsWithIds.put(R.id.icon_view_recycler_view, 17);
    sViewsWithIds.put(R.id.main_button, 18);
    sViewsWithIds.put(R.id.touch_layout, 19);
  }

  /**
   * The private constructor reads indices 0 to 19, so 20 is one past the highest index in
   * sViewsWithIds.
   */
  public FloatingViewBinding(View root) {
    // collects the layout's views at the indices given in sViewsWithIds
    this(root, ViewDataBinding.mapBindings(null, root, 20, null, sViewsWithIds));
  }

  /**
   * Argument positions, not slot order, decide the fields. For example, slot 16
   * (btn_floating_scroll) goes first and becomes scrollView, slot 6 (controller_view) becomes
   * controllerView, and slot 4 (layout_controller_view_container) becomes controllerLayout. A slot
   * of the wrong view type throws ClassCastException here.
   */
  private FloatingViewBinding(View root, Object[] bindings) {
    super(root
        , (ScrollView) bindings[16]
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[13]
        , (IconViewRecyclerView) bindings[17]
        , (RelativeLayout) bindings[4]
        , (RelativeLayout) bindings[1]
        , (ReactionsSelectView) bindings[5]
        , (RelativeLayout) bindings[2]
        , (AutoFramingPopupView) bindings[10]
        , (BackgroundPopupView) bindings[7]
        , (ColorTonePopupView) bindings[8]
        , (FacePopupView) bindings[9]
        , (ReactionsPopupView) bindings[11]
        , (TextView) bindings[3]
        , (ReactionTipsView) bindings[12]
        , (UsePhoneCameraSwitchView) bindings[15]
        , (MainTitleView) bindings[14]
        , (ImageView) bindings[18]
        , (View) bindings[19]
        );
    ((FrameLayout) bindings[0]).setTag(null);
    // Registers this binding as the root's tag, right after the layout tag was cleared from the
    // root FrameLayout in slot 0.
    setRootTag(root);
    synchronized(this) {
        // Overwrites the all-ones field initializer, which ran once super returned; the nonzero
        // value keeps hasPendingBindings true until the scheduled executeBindings clears it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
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
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
