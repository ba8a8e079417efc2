/*
 * Exercises the floating overlay service under Robolectric: its windows, the panel's icons and
 * popups, the sliders and switches that store settings and send camera requests, the dim
 * broadcast, rotation and moves to a desktop display. start() restarts the repository, turns every
 * feature flag on and installs the version-2 worker wrapper with a cleared request log. It also
 * registers a front camera with two reactions, starts FloatingService for a calling package and
 * opens the menu. Tests act through the view binding, run the main looper with idle(), then check
 * the repository and the request log through tag(). stop() destroys the service and resets the
 * desktop displays and USB camera helper that some tests change.
 */
package com.samsung.android.vtcamerasettings.floating;

import static com.samsung.android.vtcamerasettings.external.CameraProxyWorker.mapValue;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.*;
import android.os.PersistableBundle;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import app.appinfo.AppInfoRepository;
import app.appinfo.AppInfoRepositoryTest;
import app.camera.SamsungCharacteristicKeys;
import app.camera.util.CameraUtil;
import app.databinding.FloatingViewBindingBase;
import app.feature.FeatureFlags;
import app.viewmodel.ManagerViewModel;
import camera.floating.*;
import display.DisplayState;

import com.samsung.android.camera.CameraServiceWorkerCompat_V2;
import com.samsung.android.camera.wrapper.CameraServiceWorkerWrapper;
import com.samsung.android.sem.SemCompat;
import com.samsung.android.vtcamerasettings.*;
import com.samsung.android.vtcamerasettings.external.CameraProxyWorker;
import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.floating.enums.*;
import com.samsung.android.vtcamerasettings.floating.view.radiogroupview.BackgroundRadioGroupView;
import com.samsung.android.vtcamerasettings.manager.CameraStateManager;
import com.samsung.android.vtcamerasettings.manager.UsbCameraStatus;
import com.samsung.android.vtcamerasettings.model.*;
import com.samsung.android.vtcamerasettings.settings.SettingsActivity;

import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FloatingServiceTest {
    /**
     * The service listens for this broadcast; its boolean dim extra dims or restores the mode
     * icons.
     */
    private static final String DIM = "com.samsung.intent.vtcamerasettings.action.REQUEST_FLOATING_DIM";
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<FloatingService> service;
    private final AppInfoRepository store = AppInfoRepository.instance;
    /**
     * The service's view binding; tests that make the service rebuild its overlay read it again.
     */
    private FloatingViewBindingBase b;

    @Before
    public void start() throws Exception {
        AppInfoRepositoryTest.restart(app);
        // With every flag on and every key supported, all icons and popups are present for the
        // tests.
        for (BooleanKey key : BooleanKey.values()) {
            FeatureFlags.getInstance().booleanFlags.put(key, Boolean.TRUE);
            CameraStateManager.getInstance().mState.supportedList.put(key, Boolean.TRUE);
        }
        // the wrapper of a platform with worker feature version 2 (Robolectric's
        // hasSystemFeature(name, version) is always false)
        Constructor<?> v2 = Class.forName(CameraServiceWorkerWrapper.class.getName() + "Impl_V2").getDeclaredConstructor(Context.class);
        v2.setAccessible(true);
        CameraProxyWorker.instance.worker = (CameraServiceWorkerWrapper) v2.newInstance(app);
        // Empties the applied-request log, so tag() sees only this test's requests.
        new CameraServiceWorkerCompat_V2().clearRequestsToRequestInjector();
        // a front camera with two reactions, in use by an app the allow list fully supports
        CameraCharacteristics chars = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(chars).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(chars).set(SamsungCharacteristicKeys.VIDEO_REACTION_AVAILABLE_EFFECTS, new int[] {1, 3});
        // Clearing the cached id and manager makes CameraUtil look up the camera registered below.
        CameraUtil.primaryFrontCameraId = null;
        CameraUtil.cameraManager = null;
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("1", chars);
        CameraStateManager.getInstance().mCameraCharacteristics = chars;
        Intent intent = new Intent(app, FloatingService.class).putExtra("packageName", "com.example.call");
        // The intent carries the package name of the app using the camera; start id 1 marks the
        // first start.
        service = Robolectric.buildService(FloatingService.class, intent).create().startCommand(0, 1);
        idle();
        b = service.get().floatingBinding;
        // as the quick-panel entry (openmenu) does
        service.get().viewModels.floatingViewViewModel.setMenuStatus(0);
        idle();
    }

    @After
    public void stop() {
        if (service != null) {
            service.destroy();
        }
        // Undoes the desktop display and USB camera status that the display tests set, so later
        // tests start on the phone display.
        SemCompat.setDesktopDisplayIds();
        ManagerViewModel.HELPER.status = UsbCameraStatus.DISCONNECTED;
        ManagerViewModel.HELPER.session = null;
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next 500 ms and moves the clock that far,
        // which takes in short delayed UI work.
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
    }

    private ShadowWindowManagerImpl windows() {
        return Shadow.extract(service.get().windowManager);
    }

    private static int[] tag(String name) {
        // Adds the common tag prefix to the name. Returns null when nothing was applied under the
        // tag, so callers can check that no request was sent.
        PersistableBundle request = CameraServiceWorkerCompat_V2.getAppliedRequests().get("samsung.android." + name);
        return request == null ? null : request.getIntArray("key.i32");
    }

    private static void slide(SeekBar bar, int progress) {
        // Calls the listener in the order a drag would: start, change with fromUser true, stop.
        // setProgress clamps to the bar's range, so -100 and 100 reach its two ends, and the
        // listener gets the clamped value.
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        l.onProgressChanged(bar, bar.getProgress(), true);
        l.onStopTrackingTouch(bar);
    }

    /** The popup is as tall as all its rows need at its width, so none is cut off. */
    private static void assertRowsFit(View popup) {
        int height = popup.getHeight();
        // Measured again at the current width with an unspecified height, so the measured height
        // is what the rows need.
        popup.measure(View.MeasureSpec.makeMeasureSpec(popup.getWidth(), View.MeasureSpec.EXACTLY), 0);
        assertTrue(popup.getMeasuredHeight() + " > " + height, popup.getMeasuredHeight() <= height);
    }

    private void open(String title) {
        // Only the list's attached children are searched. The first one whose title matches is
        // clicked; if none matches, the test fails with the title as message.
        RecyclerView list = b.iconView.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (title.equals(((TextView) v.findViewById(R.id.icon_title)).getText().toString())) {
                v.performClick();
                idle();
                return;
            }
        }
        fail(title);
    }

    private int segmentation() {
        return store.getSegmentationMode();
    }

    @Test
    public void startAddsWindowsAndStopRemovesThem() throws Exception {
        ShadowWindowManagerImpl wm = windows();
        // Starting the service adds three windows: the controller, the overlay and the toast.
        assertTrue(wm.getViews().containsAll(List.of(b.controllerLayout, b.overlayLayout, b.toastPopup)));
        assertEquals(View.VISIBLE, b.controllerLayout.getVisibility());
        View root = b.controllerLayout;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/floating.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // a window added again is moved to its new place
        WindowManager.LayoutParams params = service.get().floatingViewManager.getPopupLayoutParams(app);
        params.y = 7;
        // Adding a view that is already shown updates its layout params instead of adding a
        // window, so the count stays at 3 and y becomes 7.
        service.get().floatingViewManager.addView(b.toastPopup, params);
        idle();
        assertEquals(3, wm.getViews().size());
        assertEquals(7, ((WindowManager.LayoutParams) b.toastPopup.getLayoutParams()).y);
        service.destroy();
        // Set to null so that stop() does not destroy the service a second time.
        service = null;
        assertTrue(wm.getViews().isEmpty());
    }

    @Test
    public void mainPanelIconsOpenPopupsAndTitleButtonsAct() {
        open("Background");
        assertEquals(View.VISIBLE, b.backgroundView.getVisibility());
        b.backgroundView.getExitButton().performClick();
        idle();
        assertEquals(View.GONE, b.backgroundView.getVisibility());
        assertEquals(View.VISIBLE, b.mainLayout.getVisibility());

        store.setBeautyLevel(5);
        // Reset sets the beauty level back to 0.
        b.menuBarView.getButtonReset().performClick();
        assertEquals(0, store.getBeautyLevel());
        b.menuBarView.getButtonSetting().performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        b.menuBarView.getButtonExit().performClick();
        idle();
        assertEquals(View.GONE, b.controllerLayout.getVisibility());
    }

    @Test
    public void draggingTheTitleMovesThePanel() {
        // Down at (10, 10), then move to (110, -190): the panel follows the drag by (100, -200).
        float[][] moves = {{MotionEvent.ACTION_DOWN, 10, 10}, {MotionEvent.ACTION_MOVE, 110, -190}, {MotionEvent.ACTION_UP, 110, -190}};
        for (float[] m : moves) {
            // The obtain arguments are down time, event time, action, x, y and meta state.
            b.touchLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) m[0], m[1], m[2], 0));
        }
        assertEquals(100f, b.controllerLayout.getTranslationX(), 0.1f);
        assertEquals(-200f, b.controllerLayout.getTranslationY(), 0.1f);
    }

    @Test
    public void backgroundPopupSetsModeBlurColourAndImage() throws Exception {
        open("Background");
        BackgroundRadioGroupView radios = b.backgroundView.findViewById(R.id.radio_group_view_background);
        assertEquals("None", radios.noneRadioButton.getText().toString());
        assertEquals("Blur", radios.blurRadioButton.getText().toString());
        radios.blurRadioButton.performClick();
        idle();
        // Once blur is chosen, the colour option shows the disabled drawable.
        assertEquals(R.drawable.radio_button_animation_disable, shadowOf(radios.colorRadioButton.getButtonDrawable()).getCreatedFromResId());
        assertEquals(2, segmentation());
        // The request carries mapValue of the stored mode, not the mode itself.
        assertEquals((int) mapValue(2), tag("unihal.videoSegmentationMode")[0]);
        assertEquals(View.VISIBLE, radios.blurLayout.getVisibility());
        slide(radios.blurSeekBar, 100); // fully right: the top level, sent ×10
        assertEquals(10, store.getBlurLevel());
        assertEquals(100, tag("unihal.videoSegmentationBlurLevel")[0]);

        // The second colour slot switches to mode 1 and selects index 1, which is zero-based.
        b.backgroundView.getColorSelectView().findViewById(R.id.layout_select_color_2).performClick();
        assertEquals(1, segmentation());
        assertEquals((int) mapValue(1), tag("unihal.videoSegmentationMode")[0]);
        assertEquals(1, store.selectedColorIndex.get());
        assertNotNull(tag("unihal.videoSegmentationRgbValue"));

        // no gallery image yet: the picker opens with request 20004, the mode stays and the image
        // selection is cleared (-1)
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // A running task with the call app on top is set before the image option is tried.
        task.topActivity = new ComponentName("com.example.call", "com.example.call.CallActivity");
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(List.of(task));
        radios.imageRadioButton.performClick();
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(GalleryPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(20004, picker.getIntExtra("requestCode", 0));
        assertEquals(1, segmentation());
        // With no gallery image stored, choosing Image starts the picker and clears the image
        // selection to -1.
        assertEquals(-1, app.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0).getInt("vset_image_selected_index", 0));

        // None stores mode 0 and sends 0 unmapped.
        radios.noneRadioButton.performClick();
        assertEquals(0, segmentation());
        assertEquals(0, tag("unihal.videoSegmentationMode")[0]);

        // with an image row stored, the overlay starts again on the cleared selection
        store.insertRecentImage(new BitmapDrawable(app.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)), app.getFilesDir() + "/segbackground_20260101000001.jpg");
        AppInfoRepository.executor.submit(() -> { }).get(5, SECONDS);
        service.destroy();
        // A new service built on the stored row and the cleared selection must still add its
        // controller window.
        service = Robolectric.buildService(FloatingService.class, new Intent(app, FloatingService.class)).create().startCommand(0, 1);
        idle();
        assertTrue(windows().getViews().contains(service.get().floatingBinding.controllerLayout));
    }

    @Test
    public void showOnlyMeSwitchAndNextPerson() {
        open("Background");
        // The popup must fit its rows before the switch shows the next-person button, and again
        // after.
        assertRowsFit(b.backgroundView);
        // show only me needs a background effect
        b.backgroundView.findViewById(R.id.radio_button_background_blur).performClick();
        idle();
        CompoundButton sw = b.backgroundView.findViewById(R.id.switch_show_only_me);
        assertEquals("Show only me", sw.getText().toString());
        sw.performClick();
        idle();
        assertTrue(store.isShowOnlyMeEnabled());
        assertEquals(1, tag("unihal.videoSegmentationOnlyMeMode")[0]);
        View next = b.backgroundView.getShowOnlyMeSwitchView().getButtonNextPerson();
        assertEquals(View.VISIBLE, next.getVisibility());
        assertRowsFit(b.backgroundView);
        // The log is cleared so that the next-person request is seen on its own; it sends only-me
        // mode 1 again.
        new CameraServiceWorkerCompat_V2().clearRequestsToRequestInjector();
        next.performClick();
        assertEquals(1, tag("unihal.videoSegmentationOnlyMeMode")[0]);
        sw.performClick();
        idle();
        assertFalse(store.isShowOnlyMeEnabled());
        assertEquals(0, tag("unihal.videoSegmentationOnlyMeMode")[0]);
        assertEquals(View.GONE, next.getVisibility());
    }

    @Test
    public void autoFramingOnShowsToastOnlyTheFirstTime() {
        open("Auto framing");
        View on = b.autoFramingView.findViewById(R.id.radio_button_auto_framing_on);
        on.performClick();
        // Auto framing is stored as mode 5 and sent mapped.
        assertEquals(5, segmentation());
        assertEquals((int) mapValue(5), tag("unihal.videoAutoFramingMode")[0]);
        // The toast is shown within 300 ms and is gone after another 5 seconds.
        ShadowLooper.idleMainLooper(300, MILLISECONDS);
        assertEquals(View.VISIBLE, b.toastPopup.getVisibility());
        assertEquals(app.getString(R.string.service_floating_mic_mode_auto_framing_popup), b.textToastView.getText().toString());
        ShadowLooper.idleMainLooper(5000, MILLISECONDS);
        assertEquals(View.GONE, b.toastPopup.getVisibility());

        b.autoFramingView.findViewById(R.id.radio_button_auto_framing_off).performClick();
        assertEquals(0, segmentation());
        on.performClick();
        ShadowLooper.idleMainLooper(300, MILLISECONDS);
        // Turning auto framing on a second time shows no toast.
        assertEquals(View.GONE, b.toastPopup.getVisibility());
    }

    @Test
    public void colourToneAndFaceSlidersStoreAndSend() {
        open("Colour tone");
        // dragged fully left (cool, dark) and right (warm); cool/warm is stored with its sign inverted
        slide(b.colorToneView.seekBarCoolAndWarm, -100);
        // Dragged fully left, cool/warm is stored as 2, and fully right as -2; the same value is
        // sent.
        assertEquals(2, store.getWbLevel());
        assertEquals(2, tag("control.wbLevel")[0]);
        slide(b.colorToneView.seekBarCoolAndWarm, 100);
        assertEquals(-2, store.getWbLevel());
        assertEquals(-2, tag("control.wbLevel")[0]);
        slide(b.colorToneView.seekBarDarkAndLight, -100);
        // Fully dark is stored and sent as -20.
        assertEquals(-20, store.getAeExposureCompensation());
        assertEquals(-20, tag("unihal.aeExposureCompensation")[0]);
        b.colorToneView.getExitButton().performClick();
        idle();
        open("Face");
        // Face level 4 is stored and sent unchanged.
        slide(b.faceView.getSeekBarFace(), 4);
        assertEquals(4, store.getBeautyLevel());
        assertEquals(4, tag("unihal.videoBeautyLevel")[0]);
    }

    @Test
    public void reactionsOnTipsAndManualReaction() {
        open("Reactions");
        b.reactionsView.findViewById(R.id.radio_button_reactions_on).performClick();
        idle();
        assertEquals(6, segmentation());
        assertEquals((int) mapValue(6), tag("unihal.videoAutoReactionMode")[0]);
        assertEquals(View.VISIBLE, b.reactionsSelectView.getVisibility());
        RecyclerView list = b.reactionsSelectView.findViewById(R.id.reaction_recycler_view);
        // The list is measured and laid out by hand at 1000×200, so both reaction items are bound
        // as children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 200);
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        // The second item sends effect 3, the second of the camera's {1, 3} effects.
        assertEquals(3, tag("unihal.videoManualReactionEffect")[0]);

        // Tips replaces the reactions popup, and the tips exit button brings the reactions popup
        // back.
        b.reactionsView.getTipsButton().performClick();
        assertEquals(View.VISIBLE, b.reactionsTipsView.getVisibility());
        assertEquals(View.GONE, b.reactionsView.getVisibility());
        b.reactionsTipsView.getExitButton().performClick();
        assertEquals(View.VISIBLE, b.reactionsView.getVisibility());
        b.reactionsView.findViewById(R.id.radio_button_reactions_off).performClick();
        assertEquals(0, segmentation());
    }

    @Test
    public void permissionActivityStartsServiceOnceOverlaysAreAllowed() {
        ShadowSettings.setCanDrawOverlays(false);
        RequestPermissionActivity a = Robolectric.buildActivity(RequestPermissionActivity.class).create().get();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", shadowOf(a).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedService());
        ShadowSettings.setCanDrawOverlays(true);
        // Called directly, as returning from the settings screen would, after the permission has
        // been granted.
        a.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(FloatingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /**
     * Dims the background icon with dim=true and restores it with dim=false. The rebuilt-overlay
     * test reuses this to check that the receiver still works there.
     */
    private void dimAndUndim() {
        app.sendBroadcast(new Intent(DIM).putExtra("dim", true));
        idle();
        assertEquals(IconState.ICON_DIM, ((ModeItem) ModeRegistry.modeMap.get(Mode.BACKGROUND)).iconState);
        app.sendBroadcast(new Intent(DIM).putExtra("dim", false));
        idle();
        assertNotEquals(IconState.ICON_DIM, ((ModeItem) ModeRegistry.modeMap.get(Mode.BACKGROUND)).iconState);
    }

    @Test
    public void dimBroadcastDimsAndUndims() {
        dimAndUndim();
    }

    @Test
    public void rotationLaysWindowsOutAgain() {
        android.util.Size before = DisplayState.instance.size;
        // The qualifiers switch to a 640×360 landscape screen, and the service is then given the
        // new configuration as the system would give it.
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-land");
        service.get().onConfigurationChanged(app.getResources().getConfiguration());
        idle();
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE.
        assertEquals(2, DisplayState.instance.orientation);
        assertNotEquals(before, DisplayState.instance.size);
        assertTrue(windows().getViews().containsAll(List.of(b.controllerLayout, b.toastPopup)));
    }

    @Test
    public void displayChangeRebuildsAWorkingOverlay() {
        // a desktop display appears while a USB camera is connected: the next start moves the overlay
        int desktop = ShadowDisplayManager.addDisplay("w1280dp-h720dp");
        SemCompat.setDesktopDisplayIds(desktop);
        ManagerViewModel.HELPER.status = UsbCameraStatus.CLOSED;
        service.startCommand(0, 2);
        idle();
        // The rebuild replaces the binding, so it is read again.
        b = service.get().floatingBinding;
        assertEquals(desktop, service.get().context.getDisplay().getDisplayId());
        assertEquals(3, windows().getViews().size());
        // a setting changed elsewhere still reaches the new overlay
        store.setSegmentationMode(2);
        idle();
        assertTrue(((CompoundButton) b.backgroundView.findViewById(R.id.radio_button_background_blur)).isChecked());
        // Menu status 4 hides the controller.
        service.get().viewModels.floatingViewViewModel.setMenuStatus(4);
        idle();
        assertEquals(View.GONE, b.controllerLayout.getVisibility());
        dimAndUndim();
    }

    @Test
    public void desktopOverlayWithUsbCameraAndUsePhoneCameraSwitch() {
        // The setUp service is destroyed so that the next one starts with the desktop and the USB
        // camera already in place.
        service.destroy();
        int desktop = ShadowDisplayManager.addDisplay("w1280dp-h720dp");
        SemCompat.setDesktopDisplayIds(desktop);
        CameraCharacteristics usb = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(usb).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_EXTERNAL);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("20", usb);
        Intent option = new Intent("intentfilter.samsung.vtcamerasetting.deviceinjector.option").putExtra("dex_and_camera", true);
        // The observer service gets the option intent with its boolean extra set and is then
        // destroyed; only the state it left behind is used.
        Robolectric.buildService(ObserveCameraStateService.class, option).create().startCommand(0, 1).destroy();
        idle();
        // a call app opens the camera while the desktop and the USB camera are in use
        service = Robolectric.buildService(FloatingService.class, new Intent(app, FloatingService.class)).create().startCommand(0, 1);
        idle();
        b = service.get().floatingBinding;
        assertTrue(DisplayState.instance.isDesktop);
        assertEquals(desktop, service.get().context.getDisplay().getDisplayId());
        assertTrue(windows().getViews().contains(b.controllerLayout));
        assertEquals(View.VISIBLE, b.usePhoneCameraSwitch.getVisibility());
        CompoundButton sw = b.usePhoneCameraSwitch.findViewById(R.id.switch_use_phone_camera);
        assertFalse(sw.isChecked());
        // the phone camera's menu shows the effect icons, the USB camera's hides them
        b.mainLayout.measure(0, 0);
        b.scrollView.measure(0, 0);
        // full is the main layout's natural height, and collapsed leaves out the scroll view that
        // holds the effect icons.
        int full = b.mainLayout.getMeasuredHeight(), collapsed = full - b.scrollView.getMeasuredHeight();
        // The first click switches to the phone camera: the USB session is closed and the menu
        // grows to full height.
        sw.performClick();
        idle();
        assertNull(ManagerViewModel.HELPER.session);
        assertEquals(UsbCameraStatus.CLOSED, ManagerViewModel.HELPER.status);
        assertEquals(full, b.mainLayout.getLayoutParams().height);
        // The second click reopens the USB camera and collapses the menu.
        sw.performClick();
        idle();
        assertNotNull(ManagerViewModel.HELPER.session);
        assertEquals(UsbCameraStatus.OPENED, ManagerViewModel.HELPER.status);
        assertEquals(collapsed, b.mainLayout.getLayoutParams().height);
    }
}
