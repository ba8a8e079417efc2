/*
 * Checks under Robolectric that the image preview screen binds its layout and answers Done and
 * Cancel with a result for its caller. Each test builds a fresh activity through start(), which
 * passes the picked image URI as intent data and sets the preview theme before onCreate runs. Done
 * must finish with RESULT_OK and return the same URI. Cancel must finish with RESULT_CANCELED. In
 * landscape the bottom bar is hidden and the options menu carries Done instead.
 */
package com.samsung.android.vtcamerasettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * The preview screen binds activity_preview_image through DataBindingUtil (the generated-mapper
 * shim and the app's mapper), and Done / Cancel hand the image URI back to the gallery picker.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewImageActivityTest {
    /**
     * Any content URI works here: the tests only compare it with the result intent's data, so it
     * must come back unchanged.
     */
    private static final Uri IMAGE = Uri.parse("content://media/external/images/media/1");

    private PreviewImageActivity start() {
        ActivityController<PreviewImageActivity> controller =
                Robolectric.buildActivity(PreviewImageActivity.class, new Intent().setData(IMAGE));
        // The theme is set on the activity before create(), so the layout inflated in onCreate
        // uses the preview theme.
        controller.get().setTheme(R.style.Theme_Screens_Preview);
        // Only create and start run; the tests act on the activity from that state without
        // resuming it.
        return controller.create().start().get();
    }

    @Test
    public void bindsTheLayoutThroughTheMapper() {
        PreviewImageActivity activity = start();
        assertNotNull(activity.binding.imageLayout);
        assertNotNull(activity.binding.bottomNavigation);
        // getBinding on the root returns this same object only when the activity bound its layout
        // through DataBindingUtil rather than inflating the views some other way.
        assertSame(activity.binding, DataBindingUtil.getBinding(activity.binding.getRoot()));
    }

    @Test
    public void doneReturnsTheImageUri() {
        PreviewImageActivity activity = start();
        // Selecting the item from code runs the navigation's selection listener, just as a tap
        // would.
        activity.binding.bottomNavigation.setSelectedItemId(R.id.menu_done);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(IMAGE, shadowOf(activity).getResultIntent().getData());
    }

    @Test
    public void cancelReturnsCanceled() {
        PreviewImageActivity activity = start();
        activity.binding.bottomNavigation.setSelectedItemId(R.id.menu_cancel);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeMenuCarriesDone() {
        PreviewImageActivity activity = start();
        assertEquals(View.GONE, activity.binding.bottomNavigation.getVisibility());
        // onCreateOptionsMenu fills a plain MenuBuilder, and performIdentifierAction then runs the
        // same item handler that a tap on Done runs.
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        menu.performIdentifierAction(R.id.menu_done, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(IMAGE, shadowOf(activity).getResultIntent().getData());
    }
}
