package com.samsung.android.vtcamerasettings.floating;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.appinfo.AppInfoRepository;
import app.camera.SamsungCharacteristicKeys;
import app.camera.util.CameraUtil;
import app.databinding.FloatingViewBindingBase;
import app.feature.FeatureFlags;

import com.samsung.android.camera.CameraServiceWorkerCompat_V2;
import com.samsung.android.camera.wrapper.CameraServiceWorkerWrapper;
import com.samsung.android.vtcamerasettings.external.CameraProxyWorker;
import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.manager.CameraStateManager;
import com.samsung.android.vtcamerasettings.model.AppInfoDataBase;
import com.samsung.android.vtcamerasettings.model.AppInfoStgDataBase;

import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FloatingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<FloatingService> service;
    private FloatingViewBindingBase b;

    @Before
    public void start() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppInfoRepository repository = AppInfoRepository.instance;
        repository.context = null;
        repository.recentColors.clear();
        repository.recentImages.clear();
        AppInfoDataBase.instance = null;
        AppInfoStgDataBase.instance = null;
        repository.init(app, AppInfoDataBase.getInstance(app), AppInfoStgDataBase.getInstance(app));
        for (BooleanKey key : BooleanKey.values()) {
            FeatureFlags.getInstance().booleanFlags.put(key, Boolean.TRUE);
        }
        // the wrapper a platform declaring worker feature version 2 gets (Robolectric answers
        // hasSystemFeature(name, version) with false)
        java.lang.reflect.Constructor<?> v2 = Class.forName(CameraServiceWorkerWrapper.class.getName() + "Impl_V2")
                .getDeclaredConstructor(android.content.Context.class);
        v2.setAccessible(true);
        CameraProxyWorker.instance.worker = (CameraServiceWorkerWrapper) v2.newInstance(app);
        // a front camera in use by an app whose functions the allow list supports
        android.hardware.camera2.CameraCharacteristics chars = org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(chars).set(android.hardware.camera2.CameraCharacteristics.LENS_FACING, android.hardware.camera2.CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(chars).set(SamsungCharacteristicKeys.VIDEO_REACTION_AVAILABLE_EFFECTS, new int[] {1, 3});
        CameraUtil.primaryFrontCameraId = null;
        CameraUtil.cameraManager = null;
        shadowOf(app.getSystemService(android.hardware.camera2.CameraManager.class)).addCamera("1", chars);
        CameraStateManager.getInstance().mCameraCharacteristics = chars;
        for (BooleanKey key : BooleanKey.values()) {
            CameraStateManager.getInstance().mState.supportedList.put(key, Boolean.TRUE);
        }
        new CameraServiceWorkerCompat_V2().clearRequestsToRequestInjector();
        // as ObserveCameraStateService.startFloatingButtonService starts it
        Intent intent = new Intent(app, FloatingService.class).putExtra("packageName", "com.example.call");
        service = Robolectric.buildService(FloatingService.class, intent).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        b = service.get().floatingBinding;
        // the quick-panel entry (openmenu) shows the panel: menu status 0
        service.get().viewModels.reactionHolder.setMenuStatus(0);
        idle();
    }

    @After
    public void stop() {
        if (service != null) {
            service.destroy();
        }
    }

    private WindowManager windows() {
        return service.get().windowManager;
    }

    @Test
    public void startAddsWindowsAndStopRemovesThem() throws Exception {
        java.util.List<View> views = views(windows());
        assertTrue(views.contains(b.controllerLayout));
        assertTrue(views.contains(b.overlayLayout));
        assertTrue(views.contains(b.toastPopup));
        assertEquals(View.VISIBLE, b.controllerLayout.getVisibility());
        dump(b.controllerLayout, "");
        View root = b.controllerLayout;
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/floating.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WindowManager wm = windows();
        service.destroy();
        service = null;
        assertFalse(views(wm).contains(b.controllerLayout));
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private View icon(String title) {
        androidx.recyclerview.widget.RecyclerView list = b.iconView.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (title.equals(((TextView) v.findViewById(com.samsung.android.vtcamerasettings.R.id.icon_title)).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void mainPanelIconsOpenPopupsAndTitleButtonsAct() {
        icon("Background").performClick();
        idle();
        assertEquals(View.VISIBLE, b.backgroundView.getVisibility());
        assertEquals(View.GONE, b.mainLayout.getVisibility());
        b.backgroundView.getExitButton().performClick();
        idle();
        assertEquals(View.GONE, b.backgroundView.getVisibility());
        assertEquals(View.VISIBLE, b.mainLayout.getVisibility());

        AppInfoRepository.instance.setBeautyLevel(5);
        b.menuBarView.getButtonReset().performClick();
        assertEquals(0, AppInfoRepository.instance.getBeautyLevel());
        b.menuBarView.getButtonSetting().performClick();
        assertEquals(com.samsung.android.vtcamerasettings.settings.SettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        b.menuBarView.getButtonExit().performClick();
        idle();
        assertEquals(View.GONE, b.controllerLayout.getVisibility());
    }

    private static int[] tag(String name) {
        android.os.PersistableBundle request = CameraServiceWorkerCompat_V2.getAppliedRequests().get("samsung.android." + name);
        return request == null ? null : request.getIntArray("key.i32");
    }

    private static void slide(android.widget.SeekBar bar, int progress) {
        android.widget.SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        l.onProgressChanged(bar, progress, true);
        l.onStopTrackingTouch(bar);
    }

    @Test
    public void backgroundPopupSetsModeBlurColourAndImage() {
        icon("Background").performClick();
        idle();
        com.samsung.android.vtcamerasettings.floating.view.radiogroupview.BackgroundRadioGroupView radios = b.backgroundView.findViewById(com.samsung.android.vtcamerasettings.R.id.radio_group_view_background);
        radios.blurRadioButton.performClick();
        assertEquals(2, AppInfoRepository.instance.getSegmentationMode());
        assertEquals((int) CameraProxyWorker.mapValue(2), tag("unihal.videoSegmentationMode")[0]);
        assertEquals(View.VISIBLE, radios.blurLayout.getVisibility());
        slide(radios.blurSeekBar, 7);
        assertEquals(7, AppInfoRepository.instance.getBlurLevel());
        assertEquals(70, tag("unihal.videoSegmentationBlurLevel")[0]);

        b.backgroundView.getColorSelectView().findViewById(com.samsung.android.vtcamerasettings.R.id.layout_select_color_2).performClick();
        assertEquals(1, AppInfoRepository.instance.getSegmentationMode());
        assertEquals((int) CameraProxyWorker.mapValue(1), tag("unihal.videoSegmentationMode")[0]);
        assertEquals(1, AppInfoRepository.instance.selectedColorIndex.get());
        assertNotNull(tag("unihal.videoSegmentationRgbValue"));

        // no gallery image yet: the picker opens with request 20004 and the mode stays
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new android.content.ComponentName("com.example.call", "com.example.call.CallActivity");
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
        radios.imageRadioButton.performClick();
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(com.samsung.android.vtcamerasettings.GalleryPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(20004, picker.getIntExtra("requestCode", 0));
        assertEquals(1, AppInfoRepository.instance.getSegmentationMode());

        radios.noneRadioButton.performClick();
        assertEquals(0, AppInfoRepository.instance.getSegmentationMode());
        assertEquals(0, tag("unihal.videoSegmentationMode")[0]);
    }

    private void open(String title) {
        icon(title).performClick();
        idle();
    }

    @Test
    public void showOnlyMeSwitchAndNextPerson() {
        open("Background");
        // show only me needs a background effect
        b.backgroundView.findViewById(com.samsung.android.vtcamerasettings.R.id.radio_button_background_blur).performClick();
        idle();
        android.widget.CompoundButton sw = b.backgroundView.getShowOnlyMeSwitchView().findViewById(com.samsung.android.vtcamerasettings.R.id.switch_show_only_me);
        sw.performClick();
        idle();
        assertTrue(AppInfoRepository.instance.isShowOnlyMeEnabled());
        assertEquals(1, tag("unihal.videoSegmentationOnlyMeMode")[0]);
        android.widget.Button next = b.backgroundView.getShowOnlyMeSwitchView().getButtonNextPerson();
        assertEquals(View.VISIBLE, next.getVisibility());
        new CameraServiceWorkerCompat_V2().clearRequestsToRequestInjector();
        next.performClick();
        assertEquals(1, tag("unihal.videoSegmentationOnlyMeMode")[0]);
        sw.performClick();
        idle();
        assertFalse(AppInfoRepository.instance.isShowOnlyMeEnabled());
        assertEquals(0, tag("unihal.videoSegmentationOnlyMeMode")[0]);
        assertEquals(View.GONE, next.getVisibility());
    }

    @Test
    public void autoFramingOnShowsToastOnlyTheFirstTime() {
        open("Auto framing");
        b.autoFramingView.findViewById(com.samsung.android.vtcamerasettings.R.id.radio_button_auto_framing_on).performClick();
        assertEquals(5, AppInfoRepository.instance.getSegmentationMode());
        assertEquals((int) CameraProxyWorker.mapValue(5), tag("unihal.videoAutoFramingMode")[0]);
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, b.toastPopup.getVisibility());
        assertEquals(app.getString(com.samsung.android.vtcamerasettings.R.string.service_floating_mic_mode_auto_framing_popup), b.textToastView.getText().toString());
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, b.toastPopup.getVisibility());

        b.autoFramingView.findViewById(com.samsung.android.vtcamerasettings.R.id.radio_button_auto_framing_off).performClick();
        assertEquals(0, AppInfoRepository.instance.getSegmentationMode());
        b.autoFramingView.findViewById(com.samsung.android.vtcamerasettings.R.id.radio_button_auto_framing_on).performClick();
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, b.toastPopup.getVisibility());
    }

    @Test
    public void colourToneAndFaceSlidersStoreAndSend() {
        open("Colour tone");
        slide(b.colorToneView.seekBarCoolAndWarm, 3);
        assertEquals(-3, AppInfoRepository.instance.getWbLevel());
        assertEquals(-3, tag("control.wbLevel")[0]);
        slide(b.colorToneView.seekBarDarkAndLight, 2);
        assertEquals(2, AppInfoRepository.instance.getAeExposureCompensation());
        assertEquals(2, tag("unihal.aeExposureCompensation")[0]);
        b.colorToneView.getExitButton().performClick();
        idle();
        open("Face");
        assertEquals(View.VISIBLE, b.faceView.getVisibility());
        slide(b.faceView.getSeekBarFace(), 4);
        assertEquals(4, AppInfoRepository.instance.getBeautyLevel());
        assertEquals(4, tag("unihal.videoBeautyLevel")[0]);
    }

    @Test
    public void reactionsOnTipsAndManualReaction() {
        open("Reactions");
        b.reactionsView.findViewById(com.samsung.android.vtcamerasettings.R.id.radio_button_reactions_on).performClick();
        idle();
        assertEquals(6, AppInfoRepository.instance.getSegmentationMode());
        assertEquals((int) CameraProxyWorker.mapValue(6), tag("unihal.videoAutoReactionMode")[0]);
        assertEquals(View.VISIBLE, b.reactionsSelectView.getVisibility());
        androidx.recyclerview.widget.RecyclerView list = b.reactionsSelectView.findViewById(com.samsung.android.vtcamerasettings.R.id.reaction_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 200);
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        assertEquals(3, tag("unihal.videoManualReactionEffect")[0]);

        b.reactionsView.getTipsButton().performClick();
        assertEquals(View.VISIBLE, b.reactionsTipsView.getVisibility());
        assertEquals(View.GONE, b.reactionsView.getVisibility());
        b.reactionsTipsView.getExitButton().performClick();
        assertEquals(View.VISIBLE, b.reactionsView.getVisibility());
        b.reactionsView.findViewById(com.samsung.android.vtcamerasettings.R.id.radio_button_reactions_off).performClick();
        assertEquals(0, AppInfoRepository.instance.getSegmentationMode());
    }

    private static void touch(View v, int action, float x, float y) {
        android.view.MotionEvent e = android.view.MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void draggingTheTitleMovesThePanel() {
        touch(b.touchLayout, android.view.MotionEvent.ACTION_DOWN, 10, 10);
        touch(b.touchLayout, android.view.MotionEvent.ACTION_MOVE, 110, -190);
        touch(b.touchLayout, android.view.MotionEvent.ACTION_UP, 110, -190);
        assertEquals(100f, b.controllerLayout.getTranslationX(), 0.1f);
        assertEquals(-200f, b.controllerLayout.getTranslationY(), 0.1f);
    }

    @Test
    public void permissionActivityStartsServiceOnceOverlaysAreAllowed() {
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(false);
        com.samsung.android.vtcamerasettings.RequestPermissionActivity a =
                Robolectric.buildActivity(com.samsung.android.vtcamerasettings.RequestPermissionActivity.class).create().get();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", shadowOf(a).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedService());
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        a.onActivityResult(1, android.app.Activity.RESULT_OK, null);
        assertEquals(FloatingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    private static final String DIM = "com.samsung.intent.vtcamerasettings.action.REQUEST_FLOATING_DIM";

    private static com.samsung.android.vtcamerasettings.floating.enums.IconState backgroundIcon() {
        return ((camera.floating.ModeItem) camera.floating.ModeRegistry.modeMap.get(com.samsung.android.vtcamerasettings.floating.enums.Mode.BACKGROUND)).iconState;
    }

    private void dimAndUndim() {
        app.sendBroadcast(new Intent(DIM).putExtra("dim", true));
        idle();
        assertEquals(com.samsung.android.vtcamerasettings.floating.enums.IconState.ICON_DIM, backgroundIcon());
        app.sendBroadcast(new Intent(DIM).putExtra("dim", false));
        idle();
        assertNotEquals(com.samsung.android.vtcamerasettings.floating.enums.IconState.ICON_DIM, backgroundIcon());
    }

    @Test
    public void dimBroadcastDimsAndUndims() {
        dimAndUndim();
    }

    @Test
    public void rotationLaysWindowsOutAgain() {
        android.util.Size before = display.DisplayState.instance.size;
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-land");
        service.get().onConfigurationChanged(app.getResources().getConfiguration());
        idle();
        assertEquals(2, display.DisplayState.instance.orientation);
        assertNotEquals(before, display.DisplayState.instance.size);
        assertTrue(views(windows()).contains(b.controllerLayout));
        assertTrue(views(windows()).contains(b.toastPopup));
    }

    @Test
    public void displayChangeRebuildsAWorkingOverlay() {
        // the overlay was on another display (a desktop one) and the default display is chosen now
        int id = org.robolectric.shadows.ShadowDisplayManager.addDisplay("w640dp-h360dp");
        service.get().display = app.getSystemService(android.hardware.display.DisplayManager.class).getDisplay(id);
        service.get().updateDisplayMetrics();
        idle();
        b = service.get().floatingBinding;
        assertTrue(views(windows()).contains(b.controllerLayout));
        service.get().viewModels.reactionHolder.setMenuStatus(4);
        idle();
        assertEquals(View.GONE, b.controllerLayout.getVisibility());
        dimAndUndim();
    }

    private static java.util.List<View> views(WindowManager wm) {
        return ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
    }

    private static void dump(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getVisibility() + text);
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
