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
import app.databinding.FloatingViewBindingBase;
import app.feature.FeatureFlags;

import com.samsung.android.camera.CameraServiceWorkerCompat_V2;
import com.samsung.android.camera.wrapper.CameraServiceWorkerWrapper;
import com.samsung.android.vtcamerasettings.external.CameraProxyWorker;
import com.samsung.android.vtcamerasettings.feature.BooleanKey;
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
