/*
 * Maps data binding layout resource ids and root view tags to binding objects for seven layouts. A
 * static table turns each R.layout id into a key from 1 to 7. getDataBinder switches on that key,
 * then checks the root view's tag string to pick the binding class. activity_vt_about has a
 * portrait and a landscape variant, each with its own class. For three layouts the child views are
 * first gathered with RootBindingBase.mapBindings, and the finished binding is stored on the root
 * view under R.id.dataBinding. getLayoutId goes the other way, from a tag string to a layout id.
 */
package com.samsung.android.vtcamerasettings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AboutBinding;
import app.databinding.AboutFullBinding;
import app.databinding.BottomNavImageBinding;
import app.databinding.CustomButtonBinding;
import app.databinding.DualPreviewBinding;
import app.databinding.FloatingViewBinding;
import app.databinding.NavigationBarBinding;
import app.databinding.RootBindingBase;
import app.databinding.SettingsBarBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * These keys are the values stored in layoutIds and the case labels of the switch in
     * getDataBinder, so each must equal the number put for its layout in the static block.
     */
    private static final int LAYOUT_ACTIVITYPREVIEWIMAGE = 1;
    private static final int LAYOUT_ACTIVITYSETTINGS = 2;
    private static final int LAYOUT_ACTIVITYVTABOUT = 3;
    private static final int LAYOUT_DUALPREVIEW = 4;
    private static final int LAYOUT_PREFERENCESETTINGSCUSTOMBUTTON = 5;
    private static final int LAYOUT_PREVIEWROUNDFRAME = 6;
    private static final int LAYOUT_SERVICEFLOATING = 7;
    /**
     * SparseIntArray.get returns 0 for an absent key, which is why callers treat 0 and below as a
     * layout with no binding here.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(7);

    static {
        // Example: R.layout.dualpreview maps to 4, so getDataBinder called with that id reaches
        // the LAYOUT_DUALPREVIEW case.
        layoutIds.put(R.layout.activity_preview_image, 1);
        layoutIds.put(R.layout.activity_settings, 2);
        layoutIds.put(R.layout.activity_vt_about, 3);
        layoutIds.put(R.layout.dualpreview, 4);
        layoutIds.put(R.layout.preference_settings_custom_button, 5);
        layoutIds.put(R.layout.preview_round_frame, 6);
        layoutIds.put(R.layout.service_floating, 7);
    }

    @Override
    public final List collectDependencies() {
        // No library module with layouts of its own is used, so there is no dependency.
        final ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
        return arrayList;
    }

    @Override
    public final ViewDataBinding getDataBinder(final DataBindingComponent component, final View[] views, final int layoutId) {
        // An empty array has no root view to bind, so null is returned.
        if (views.length == 0) {
            return null;
        }
        // Only the first view's tag is checked, and only for a layout known to layoutIds. After
        // that check null is returned for every layout, so this overload never builds a binding.
        if (DataBinderMapperImpl.layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final String convertBrIdToString(final int id) {
        // No layout here declares a variable; BR has only _all (0).
        return id == 0 ? "_all" : null;
    }

    @Override
    public final int getLayoutId(final String tag) {
        // A null tag and a tag that LAYOUT_MAP does not contain both give 0, which stands for no
        // match.
        int layoutId = 0;
        if (tag == null) {
            return layoutId;
        }
        final Integer mapped = (Integer) DataBindingLayoutMapper.LAYOUT_MAP.get(tag);
        if (mapped != null) {
            layoutId = mapped;
        }
        return layoutId;
    }

    @Override
    public final ViewDataBinding getDataBinder(final DataBindingComponent component, final View view, final int layoutId) {
        // Turns the resource id into the 1..7 key; an unknown id gives 0 and returns null at once.
        final int key = DataBinderMapperImpl.layoutIds.get(layoutId);
        if (key <= 0) {
            return null;
        }
        final Object tag = view.getTag();
        // The tag has the form layout/<name>_0 or layout-land/<name>_0. A mapped layout whose root
        // has no tag throws in the else branch.
        if (tag != null) {
            switch (key) {
                default: {
                    return null;
                }
                case LAYOUT_ACTIVITYVTABOUT: {
                    // Portrait variant, built as AboutFullBinding with all twelve child views.
                    if ("layout/activity_vt_about_0".equals(tag)) {
                        AboutFullBinding binder;

                        // The count 15 covers the highest index read here, 14. retryButton and
                        // updateButton come from slots 11 and 10.
                        final Object[] p = RootBindingBase.mapBindings(view, 15, AboutFullBinding.sViewsWithIds);
                        final TextView retryButton = (TextView) p[11];
                        final TextView updateButton = (TextView) p[10];
                        binder = new AboutFullBinding(
                            view,
                            retryButton,
                            updateButton,
                            (LinearLayout)p[4],
                            (ProgressBar)p[12],
                            (TextView)p[13],
                            (TextView)p[9],
                            (TextView)p[8],
                            (LinearLayout)p[14],
                            (CollapsingToolbarLayout)p[2],
                            (CoordinatorLayout)p[0],
                            (Toolbar)p[3],
                            (LinearLayout)p[6]
                        );
                        
                        // All dirty bits are set first. Then the root's layout tag is cleared and
                        // the binding is attached to the view under R.id.dataBinding, where the
                        // data binding library looks it up again. The flag is then reset to 1
                        // under the binding's own lock, and invalidateAll schedules the first
                        // rebind.
                        binder.mDirtyFlags = -1L;
                        binder.coordinatorLayout.setTag(null);
                        view.setTag(R.id.dataBinding, binder);
                        synchronized (binder) {
                            binder.mDirtyFlags = 1L;
                        }
                        binder.invalidateAll();
                        return binder;
                    }
                    if ("layout-land/activity_vt_about_0".equals(tag)) {
                        AboutBinding binder;
                        // The count 13 covers the indices read here, 0 through 12.
                        final Object[] p2 = RootBindingBase.mapBindings(view, 13, AboutBinding.sViewsWithIds);
                        TextView retryButton = (TextView) p2[10];
                        TextView updateButton = (TextView) p2[9];
                        // The landscape layout passes null where the portrait constructor takes
                        // p2[14] and p2[6], so code using those two views must handle null.
                        binder = new AboutBinding(
                            view,
                            retryButton,
                            updateButton,
                            (LinearLayout)p2[4],
                            (ProgressBar)p2[11],
                            (TextView)p2[12],
                            (TextView)p2[8],
                            (TextView)p2[7],
                            null,
                            (CollapsingToolbarLayout)p2[2],
                            (CoordinatorLayout)p2[0],
                            (Toolbar)p2[3],
                            null
                        );
                        
                        binder.mDirtyFlags = -1L;
                        binder.coordinatorLayout.setTag(null);
                        view.setTag(R.id.dataBinding, binder);
                        synchronized (binder) {
                            binder.mDirtyFlags = 1L;
                        }
                        binder.invalidateAll();
                        return binder;
                    }
                    // Any other tag means the view and the layout id disagree, so the exception
                    // names the tag it received.
                    throw new IllegalArgumentException("The tag for activity_vt_about is invalid. Received: " + tag);
                }
                case LAYOUT_PREFERENCESETTINGSCUSTOMBUTTON: {
                    if ("layout/preference_settings_custom_button_0".equals(tag)) {
                        // The count 4 sizes the array, but only slot 0, the ConstraintLayout root,
                        // is passed on.
                        final Object[] p3 = RootBindingBase.mapBindings(view, 4, CustomButtonBinding.sViewsWithIds);
                        CustomButtonBinding binder = new CustomButtonBinding(
                            view, (ConstraintLayout) p3[0]);
                        
                        binder.mDirtyFlags = -1L;
                        binder.container.setTag(null);
                        view.setTag(R.id.dataBinding, binder);
                        synchronized (binder) {
                            binder.mDirtyFlags = 1L;
                        }
                        binder.invalidateAll();
                        return binder;
                    }
                    throw new IllegalArgumentException("The tag for preference_settings_custom_button is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSETTINGS: {
                    if ("layout/activity_settings_0".equals(tag)) {
                        // These bindings are built from the view alone. No mapBindings call, tag
                        // clearing or R.id.dataBinding attachment happens in this method for them.
                        return new SettingsBarBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
                }
                case LAYOUT_SERVICEFLOATING: {
                    if ("layout/service_floating_0".equals(tag)) {
                        return new FloatingViewBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for service_floating is invalid. Received: " + tag);
                }
                case LAYOUT_PREVIEWROUNDFRAME: {
                    if ("layout/preview_round_frame_0".equals(tag)) {
                        return new NavigationBarBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for preview_round_frame is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYPREVIEWIMAGE: {
                    if ("layout/activity_preview_image_0".equals(tag)) {
                        return new BottomNavImageBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for activity_preview_image is invalid. Received: " + tag);
                }
                case LAYOUT_DUALPREVIEW: {
                    if ("layout/dualpreview_0".equals(tag)) {
                        // The count 2 sizes the array; only slot 0, the FrameLayout root, is used.
                        final Object[] p4 = RootBindingBase.mapBindings(view, 2, DualPreviewBinding.sViewsWithIds);
                        DualPreviewBinding binder = new DualPreviewBinding(view, (FrameLayout) p4[0]);
                        
                        binder.mDirtyFlags = -1L;
                        binder.container.setTag(null);
                        view.setTag(R.id.dataBinding, binder);
                        synchronized (binder) {
                            binder.mDirtyFlags = 1L;
                        }
                        binder.invalidateAll();
                        return binder;
                    }
                    throw new IllegalArgumentException("The tag for dualpreview is invalid. Received: " + tag);
                }
            }
        } else {
            // Without its data binding tag, a view inflated from a mapped layout cannot be matched
            // to a variant.
            throw new RuntimeException("view must have a tag");
        }
    }
}
