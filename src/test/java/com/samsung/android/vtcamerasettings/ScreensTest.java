/*
 * Drives the app's small dialog-style screens under Robolectric: the colour picker, the gallery
 * picker with its preview step, the network-consent screen and the overlay-permission screen.
 * Before each test, start() clears the database singletons, reloads the repository, points the
 * camera proxy at the platform worker with an image number of 42, writes a small JPEG and
 * registers Gallery as the provider for both media authorities. Storing runs on
 * AppInfoRepository.executor, so tests call drain() after an action before they read rows or
 * preferences. Requests that the worker received are read back by tag through applied().
 */
package com.samsung.android.vtcamerasettings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.appinfo.AppInfoRepository;
import app.dialog.AllowNetworkDialog;
import com.samsung.android.camera.CameraServiceWorkerCompat_V2;
import com.samsung.android.camera.wrapper.CameraServiceWorkerWrapper;
import com.samsung.android.vtcamerasettings.external.CameraProxyWorker;
import com.samsung.android.vtcamerasettings.floating.FloatingService;
import com.samsung.android.vtcamerasettings.model.AppInfoDataBase;
import com.samsung.android.vtcamerasettings.model.AppInfoStgDataBase;
import com.samsung.android.vtcamerasettings.model.entity.GalleryPickerInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/**
 * The picker, preview, network-consent and permission screens, each started with the intent its
 * sender uses; the system gallery's and the preview's results come back as the host hands them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ObserveCameraStateServiceTest.FeatureLevels.class)
public class ScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the app's default preferences file. Tests read it directly to check the selected
     * indexes, the consent flag and the menu counters that the screens write.
     */
    private final SharedPreferences prefs =
            context.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0);
    /**
     * A 64×48 JPEG is written to the cache before each test, and Gallery serves this file for
     * every URI.
     */
    private File picture;

    /** The gallery's media provider: serves the picked file's path and contents. */
    public static class Gallery extends ContentProvider {
        /**
         * The field is static because Robolectric creates the provider itself; start() sets it
         * before any screen queries.
         */
        static File file;
        @Override public boolean onCreate() { return true; }
        /**
         * Every query returns one row whose _data column holds the picture's path, whatever the
         * URI, projection or selection.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{file.getPath()});
            return cursor;
        }
        /**
         * The file is opened read-only, so readers get its bytes through the provider but cannot
         * write to it.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void start() throws Exception {
        // Clearing both singletons makes getInstance open databases for this test's application,
        // instead of reusing ones left over from an earlier test.
        AppInfoDataBase.instance = null;
        AppInfoStgDataBase.instance = null;
        // The repository is reloaded against those fresh databases before any screen reads colours
        // or images.
        storedColors();
        // The feature is declared before getInstance, so the proxy gets the platform worker;
        // applied() reads back the requests that worker received.
        shadowOf(context.getPackageManager()).setSystemFeature(CameraServiceWorkerWrapper.CAMERASERVICEWORKER_FEATURE, true);
        CameraProxyWorker.instance.worker = CameraServiceWorkerWrapper.getInstance(context);
        // This is the known starting image number. A stored image is expected to raise it to 43,
        // and a failed save must leave it at 42.
        CameraProxyWorker.instance.imageNumber.set(42);
        // A dialog left over from an earlier test is dropped, so the consent tests read the dialog
        // that their own activity shows.
        AllowNetworkDialog.INSTANCE.dialog = null;
        picture = new File(context.getCacheDir(), "DCIM_0001.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.file = picture;
        // The provider is registered under both authorities because the tests pass gallery URIs on
        // media and cloud URIs on secmedia.
        Robolectric.setupContentProvider(Gallery.class, "media");
        Robolectric.setupContentProvider(Gallery.class, "secmedia");
    }

    private static void drain() throws Exception {
        // Getting an empty task's result waits until the executor reaches that task, which covers
        // storing queued before it when tasks run in order. The 5-second timeout turns a stuck
        // executor into a test failure instead of a hang.
        AppInfoRepository.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        // After that, callbacks the background work posted to the main thread are delivered.
        ShadowLooper.idleMainLooper();
    }

    private static int[] applied(String tag) {
        // Returns the int array last applied under this full tag. It throws if nothing was applied
        // under the tag, so call it only after a request was sent.
        return CameraServiceWorkerCompat_V2.getAppliedRequests().get(tag).getIntArray("key.i32");
    }

    /** The recent colours as stored: a fresh repository reads them back from ColorPickerInfo. */
    private List<Integer> storedColors() {
        AppInfoRepository repository = AppInfoRepository.instance;
        // Clearing the context and both in-memory lists makes init load again from the databases,
        // so the returned list shows what was actually stored.
        repository.context = null;
        repository.recentColors.clear();
        repository.recentImages.clear();
        repository.init(context, AppInfoDataBase.getInstance(context), AppInfoStgDataBase.getInstance(context));
        // This is the repository's live list, so later picks change it too.
        return repository.recentColors;
    }

    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        // The preview needs its own theme and every other screen gets the translucent one. The
        // theme is set before create so the inflated views use it.
        c.get().setTheme(type == PreviewImageActivity.class ? R.style.Theme_Screens_Preview : R.style.Theme_Screens_Translucent);
        // The activity is run through resume, so the screen is fully shown before the test acts on
        // it.
        return c.create().start().resume().get();
    }

    /** Opens the colour picker, types the colour and presses OK. */
    private ColorPickerActivity pickColor(int color) throws Exception {
        ColorPickerActivity a = launch(ColorPickerActivity.class, new Intent("samsung.intentfilter.vtcamerasettings.colorpicker"));
        // Lets the dialog fragment be shown before its dialog is read.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) a.colorPickerDialogFragment.getDialog();
        // The text field is the first child of the dialog's custom view container.
        EditText field = (EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        // The colour is written as # followed by eight upper-case hex digits in ARGB order; for
        // example, 0xFF123456 becomes #FF123456.
        field.setText(String.format("#%08X", color));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Storing the colour runs on the repository executor, so it is drained before the test
        // checks that the activity is finishing.
        drain();
        assertTrue(a.isFinishing());
        return a;
    }

    @Test
    public void mainActivityFillsColourSlots() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        MainActivity a = c.create().get();
        LinearLayout colors = a.findViewById(R.id.color_selector_container);
        // The first slot is the first button in the first row of the colour container.
        ImageButton first = (ImageButton) ((LinearLayout) colors.getChildAt(0)).getChildAt(0);
        // Room computes the observed list on its own executor
        for (int i = 0; i < 200 && first.getDrawable() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(first.getDrawable());
        first.performClick();
        // As the assertion below shows, color_5 opens the colour picker instead of selecting a
        // slot.
        a.findViewById(R.id.color_5).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ColorPickerActivity.class.getName(), next.getComponent().getClassName());
        c.destroy();
    }

    @Test
    public void colorPickerOkStoresSelectsAndAppliesColour() throws Exception {
        // The stored colours are taken before launch, so the dialog's seeded values can be
        // compared with them.
        List<Integer> before = storedColors();
        ColorPickerActivity a = launch(ColorPickerActivity.class, new Intent("samsung.intentfilter.vtcamerasettings.colorpicker"));
        // seeded with the current colour and the recent ones
        assertEquals(before.get(0), a.colorPickerDialogFragment.currentColor);
        // One recent colour is passed to the dialog for each stored entry.
        assertEquals(before.size(), a.colorPickerDialogFragment.getArguments().getIntArray("recently_used_colors").length);
        a.finish();

        // 0xFF123456 splits into red 0x12, green 0x34 and blue 0x56, the three ints the worker
        // receives. The picked colour also becomes slot 0 and is selected.
        pickColor(0xFF123456);
        assertEquals(0, prefs.getInt("vset_color_selected_index", -1));
        assertArrayEquals(new int[]{0x12, 0x34, 0x56}, applied("samsung.android.unihal.videoSegmentationRgbValue"));
        assertEquals(Integer.valueOf(0xFF123456), AppInfoRepository.instance.recentColors.get(0));
        // Checking after a fresh reload proves the colour was written to the database and is not
        // only held in memory.
        assertEquals(Integer.valueOf(0xFF123456), storedColors().get(0));
        assertEquals(0, AppInfoRepository.instance.selectedColorIndex.get());
    }

    @Test
    public void colorPickerDismissFinishes() {
        ColorPickerActivity a = launch(ColorPickerActivity.class, new Intent("samsung.intentfilter.vtcamerasettings.colorpicker"));
        ShadowLooper.idleMainLooper();
        a.colorPickerDialogFragment.getDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
    }

    @Test
    public void recentColoursKeepNewestFirstUpToSevenAndMoveOldOnesUp() throws Exception {
        // Eight picks, from 0xFF000001 to 0xFF000008, keep only seven colours, newest first, so
        // the first pick falls out.
        for (int i = 1; i <= 8; i++) {
            pickColor(0xFF000000 | i);
        }
        List<Integer> expected = Arrays.asList(0xFF000008, 0xFF000007, 0xFF000006, 0xFF000005, 0xFF000004, 0xFF000003, 0xFF000002);
        assertEquals(expected, AppInfoRepository.instance.recentColors);
        assertEquals(expected, storedColors());
        // one of the first four is only selected again
        pickColor(0xFF000006);
        assertEquals(2, prefs.getInt("vset_color_selected_index", -1));
        assertEquals(expected, storedColors());
        // a later one moves to the front
        pickColor(0xFF000003);
        expected = Arrays.asList(0xFF000003, 0xFF000008, 0xFF000007, 0xFF000006, 0xFF000005, 0xFF000004, 0xFF000002);
        assertEquals(expected, AppInfoRepository.instance.recentColors);
        assertEquals(0, prefs.getInt("vset_color_selected_index", -1));
        assertEquals(expected, storedColors());
    }

    /** Starts the gallery picker as the floating UI / settings do and answers the system picker. */
    private GalleryPickerActivity pickImage(int requestCode, Uri image) {
        // The requestCode extra is the value the callers pass. The picker only acts on
        // ACTION_PICK, as the last case of requestCodeRoutesThePickedImage shows.
        GalleryPickerActivity a = launch(GalleryPickerActivity.class, new Intent(Intent.ACTION_PICK).putExtra("requestCode", requestCode));
        // The picker starts its own ACTION_PICK for a result, and the test answers it with the
        // chosen URI as the result data.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        return a;
    }

    /** The preview the picker opened, answered with Done (or Cancel), its result handed back. */
    private void preview(GalleryPickerActivity a, boolean done) {
        // After an OK from the gallery, the picker starts the preview for a result; that intent is
        // then launched as a real activity.
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PreviewImageActivity.class.getName(), intent.getComponent().getClassName());
        PreviewImageActivity p = launch(PreviewImageActivity.class, intent);
        // A drawable on the image view shows that the preview decoded the picture served by
        // Gallery.
        assertNotNull(p.binding.imageLayout.getDrawable());
        p.binding.bottomNavigation.setSelectedItemId(done ? R.id.menu_done : R.id.menu_cancel);
        ShadowActivity sp = shadowOf(p);
        // The preview's result code and intent are handed back to the picker, the way the system
        // would deliver them.
        shadowOf(a).receiveResult(intent, sp.getResultCode(), sp.getResultIntent());
    }

    @Test
    public void galleryPickOkStoresImageFirstOfFourOnlyWhenItCanBeSaved() throws Exception {
        File[] old = new File[4];
        // Four rows are inserted, each with a real file. Draining after each insert keeps their
        // order, so old[3] is the newest and old[0] the oldest.
        for (int i = 0; i < 4; i++) {
            old[i] = new File(context.getFilesDir(), "old_" + i + ".jpg");
            old[i].createNewFile();
            AppInfoRepository.instance.insertRecentImage(new BitmapDrawable(context.getResources(),
                    Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)), old[i].getPath());
            drain();
        }
        // A selection of 2 shows whether a failed save leaves the selection untouched.
        prefs.edit().putInt("vset_image_selected_index", 2).apply();
        // the host has no /data/vendor/segbackground, so the background can't be written: the
        // picker reports no result and nothing is added, dropped or selected
        GalleryPickerActivity a = pickImage(20004, Uri.parse("content://media/external/images/media/7"));
        preview(a, true);
        drain();
        // An activity that is not finishing marks the failed save: the picker set no result.
        assertFalse(a.isFinishing());
        List<GalleryPickerInfo> rows = AppInfoRepository.instance.getImageDao().getGalleryPickerInfoListAscending();
        // The ascending query lists the newest row first, so the four old rows are unchanged.
        assertEquals(Arrays.asList(old[3].getPath(), old[2].getPath(), old[1].getPath(), old[0].getPath()),
                Arrays.asList(rows.get(0).rawImagePath, rows.get(1).rawImagePath, rows.get(2).rawImagePath, rows.get(3).rawImagePath));
        assertTrue(old[0].exists());
        assertEquals(2, prefs.getInt("vset_image_selected_index", -1));
        assertEquals(42, CameraProxyWorker.instance.imageNumber.get());
        assertEquals(0, AppInfoRepository.instance.getSegmentationMode());
        // with the device's folder supplied, the image is stored first of four and selected
        File vendor = new File("/data/vendor/segbackground");
        List<File> made = new ArrayList<>();
        // Records each missing folder from the vendor folder upward, so the finally block removes
        // only the folders this test created.
        for (File f = vendor; !f.exists(); f = f.getParentFile()) made.add(f);
        // The test passes if mkdirs created the folder, or if the folder already existed and made
        // is empty; otherwise it fails.
        assertTrue("the test makes " + vendor, vendor.mkdirs() || made.isEmpty());
        try {
            a = pickImage(20004, Uri.parse("content://media/external/images/media/7"));
            preview(a, true);
            drain();
            assertTrue(a.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            assertTrue(new File(vendor, "segbackground.jpg").exists());
            assertEquals(4, AppInfoRepository.instance.recentImages.size());
            rows = AppInfoRepository.instance.getImageDao().getGalleryPickerInfoListAscending();
            // The newest row, rows.get(0), points to a segbackground_ file under the canonical
            // files directory.
            assertTrue(rows.get(0).rawImagePath, rows.get(0).rawImagePath.startsWith(context.getFilesDir().getCanonicalPath() + "/segbackground_"));
            assertEquals(Arrays.asList(old[3].getPath(), old[2].getPath(), old[1].getPath()),
                    Arrays.asList(rows.get(1).rawImagePath, rows.get(2).rawImagePath, rows.get(3).rawImagePath));
            // Storing a fifth image pushes out the oldest row, and its file is deleted, so four
            // images remain.
            assertFalse(old[0].exists());
            assertEquals(0, prefs.getInt("vset_image_selected_index", -1));
            // The image number goes from 42 to 43 and is sent to the worker as the background
            // image number.
            assertArrayEquals(new int[]{43}, applied("samsung.android.unihal.videoSegmentationBgImgNum"));
            assertEquals(4, AppInfoRepository.instance.getSegmentationMode());
        } finally {
            // made lists the deepest folder first, so deleting in that order empties each folder
            // before its parent.
            new File(vendor, "segbackground.jpg").delete();
            made.forEach(File::delete);
        }
    }

    @Test
    public void galleryPreviewCancelUndoesFiles() throws Exception {
        // A thumbnail placed beforehand must be gone once the preview is cancelled.
        File thumb = new File(context.getFilesDir(), "thumb_background.jpg");
        thumb.createNewFile();
        // Request 20002 also goes through the preview; preview() asserts that the preview was
        // started.
        GalleryPickerActivity a = pickImage(20002, Uri.parse("content://media/external/images/media/7"));
        preview(a, false);
        drain();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertFalse(thumb.exists());
        assertEquals(0, AppInfoRepository.instance.recentImages.size());
        assertEquals(0, AppInfoRepository.instance.getSegmentationMode());
    }

    @Test
    public void requestCodeRoutesThePickedImage() throws Exception {
        // 10004 stores it directly and switches to image mode
        GalleryPickerActivity a = pickImage(10004, Uri.parse("content://media/external/images/media/7"));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The thumbnail must exist; it is deleted so the next pick's check sees a file made by
        // that pick.
        assertTrue(new File(context.getFilesDir(), "thumb_background.jpg").delete());
        assertEquals(43, CameraProxyWorker.instance.imageNumber.get());
        assertEquals(4, AppInfoRepository.instance.getSegmentationMode());
        // 10005 only stores it
        a = pickImage(10005, Uri.parse("content://media/external/images/media/8"));
        assertTrue(a.isFinishing());
        assertTrue(new File(context.getFilesDir(), "thumb_background.jpg").exists());
        // The number is still 43, because 10005 stores the image without raising the number.
        assertEquals(43, CameraProxyWorker.instance.imageNumber.get());
        // The gallery result was the last activity started, so null here means no preview
        // followed.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        // any other action finishes at once, asking nothing
        a = launch(GalleryPickerActivity.class, new Intent(Intent.ACTION_VIEW).putExtra("requestCode", 20002));
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void cloudImageIsDownloadedBeforeItIsRead() throws Exception {
        // The secmedia authority sends the picker down the cloud path, and Gallery serves that URI
        // as well.
        GalleryPickerActivity a = pickImage(10005, Uri.parse("content://secmedia/cloud/9"));
        assertTrue(a.isFinishing());
        // The copy has the same size as the picture, so the whole file was downloaded to
        // cloud_tmp.jpg before the thumbnail was made from it.
        assertEquals(picture.length(), new File(context.getFilesDir(), "cloud_tmp.jpg").length());
        assertTrue(new File(context.getFilesDir(), "thumb_background.jpg").exists());
    }

    @Test
    public void allowNetworkStoresConsentAndPauseResetsMenu() {
        // Menu status is set to 1 so that the pause resetting it to 0 can be seen.
        prefs.edit().putInt("vset_floating_view_menu_status", 1).apply();
        ActivityController<AllowNetworkActivity> c = Robolectric.buildActivity(AllowNetworkActivity.class);
        c.get().setTheme(R.style.Theme_Screens_Translucent);
        AllowNetworkActivity a = c.create().start().resume().get();
        // The dialog is reached through the singleton that the activity shows it on.
        AllowNetworkDialog.INSTANCE.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
        assertTrue(prefs.getBoolean("vset_allowed_network", false));
        // Pausing resets the floating menu status to 0, sets the notification count to 3 and
        // dismisses the dialog.
        c.pause();
        assertEquals(0, prefs.getInt("vset_floating_view_menu_status", -1));
        assertEquals(3, prefs.getInt("vset_noti_last_count", -1));
        assertFalse(AllowNetworkDialog.INSTANCE.dialog.isShowing());
    }

    @Test
    public void allowNetworkDenyAndCancelFinishWithoutConsent() {
        AllowNetworkActivity a = launch(AllowNetworkActivity.class, new Intent());
        AllowNetworkDialog.INSTANCE.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
        // Cleared so that the second launch's dialog is the one read, not the first dialog.
        AllowNetworkDialog.INSTANCE.dialog = null;
        a = launch(AllowNetworkActivity.class, new Intent());
        AllowNetworkDialog.INSTANCE.dialog.cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
        assertFalse(prefs.getBoolean("vset_allowed_network", false));
    }

    @Test
    public void requestPermissionAsksForOverlayThenStartsFloatingService() {
        // Without the overlay permission, the activity asks the settings screen for this package.
        ShadowSettings.setCanDrawOverlays(false);
        RequestPermissionActivity a = launch(RequestPermissionActivity.class, new Intent());
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        assertEquals("package:" + context.getPackageName(), ask.getDataString());
        // The result code does not decide the outcome; the permission is checked again, so while
        // it is still missing the activity stays open.
        shadowOf(a).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertFalse(a.isFinishing());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(a).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertEquals(FloatingService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // with the permission already given it starts the service at once
        a = launch(RequestPermissionActivity.class, new Intent());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertEquals(FloatingService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
