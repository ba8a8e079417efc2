package com.samsung.android.vtcamerasettings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;

import app.appinfo.AppInfoRepository;
import com.samsung.android.vtcamerasettings.model.AppInfoDataBase;
import com.samsung.android.vtcamerasettings.model.AppInfoStgDataBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
/**
 * The screens' main paths: the developer panel fills the recent-colour slots from the picker
 * table and opens the colour picker; OK in the colour picker puts the colour first in the recent
 * list; the gallery picker sends a pick intent and opens the preview with the picked image.
 */
public class ScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        AppInfoRepository repository = AppInfoRepository.instance;
        repository.context = null;
        repository.recentColors.clear();
        repository.recentImages.clear();
        AppInfoDataBase.instance = null;
        AppInfoStgDataBase.instance = null;
        repository.init(context, AppInfoDataBase.getInstance(context), AppInfoStgDataBase.getInstance(context));
    }

    @Test
    public void mainActivityFillsColourSlots() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        MainActivity a = c.create().get();
        LinearLayout colors = a.findViewById(R.id.color_selector_container);
        ImageButton first = (ImageButton) ((LinearLayout) colors.getChildAt(0)).getChildAt(0);
        // Room computes the observed list on its own executor
        for (int i = 0; i < 200 && first.getDrawable() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(first.getDrawable());
        first.performClick();
        a.findViewById(R.id.color_5).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ColorPickerActivity.class.getName(), next.getComponent().getClassName());
        c.destroy();
    }

    @Test
    public void colorPickerOkStoresColour() throws Exception {
        Intent intent = new Intent("samsung.intentfilter.vtcamerasettings.colorpicker");
        ActivityController<ColorPickerActivity> c = Robolectric.buildActivity(ColorPickerActivity.class, intent);
        c.get().setTheme(R.style.Theme_Screens_Translucent);
        ColorPickerActivity a = c.create().start().resume().get();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) a.colorPickerDialogFragment.getDialog();
        assertNotNull(dialog);
        a.colorPickerDialogFragment.G0.getRecentColorInfo().a = 0xFF123456;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
        assertEquals(Integer.valueOf(0xFF123456), AppInfoRepository.instance.recentColors.get(0));
    }

    @Test
    public void galleryPickerOpensPreviewAfterPick() {
        Intent intent = new Intent(Intent.ACTION_PICK).putExtra("requestCode", 20002);
        ActivityController<GalleryPickerActivity> c = Robolectric.buildActivity(GalleryPickerActivity.class, intent);
        c.get().setTheme(R.style.Theme_Screens_Translucent);
        GalleryPickerActivity a = c.create().start().resume().get();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        new GalleryPickerShowImageCallback(20003, a).onActivityResult(new ActivityResult(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7"))));
        Intent preview = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Uri.parse("content://media/external/images/media/7"), preview.getData());
    }
}
