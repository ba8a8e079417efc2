/*
 * Launches the app's real entry point under Robolectric and reports what a user would first see.
 * start() installs a policy provider from a file, finds the MAIN/LAUNCHER activity through the
 * package manager and runs it through setup. It then prints the visible view tree and renders the
 * decor view to a PNG. Finally it clicks the observer button, starts the service that click asked
 * for, waits on the repository executor and prints the resulting policy version and allow list.
 */
package com.samsung.android.vtcamerasettings;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.appinfo.AppInfoRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric as a phone would: the Application from the manifest, then the
 * activity that answers MAIN/LAUNCHER; prints its views and saves target/start.png; then its
 * camera-open button, which runs the allow-list policy update. Run it with
 * `mvn -q -Pstart test` (Surefire's default includes don't match it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the platform's policy provider, which a phone has; the observer service registers with it
        ObserveCameraStateServiceTest.policyProvider(app, new File("stubs/scpm/policy.json"));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher is resolved from the manifest, so this keeps working if a different
        // activity answers MAIN/LAUNCHER.
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        launch.setClassName(app, info.activityInfo.name);
        // setup runs create, start, postCreate, resume and visible, so the window is laid out and
        // has a size to draw.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("application: " + app.getClass().getName() + ", launcher: " + cls.getName());
        View root = activity.getWindow().getDecorView();
        dump(root, "  ");
        // The bitmap takes its size from the laid-out decor view; under NATIVE graphics mode, draw
        // fills it with real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen -> target/start.png");

        // the panel's camera-open button: with no camera here nothing opens, so the observer
        // checks for a newer allow-list policy
        activity.findViewById(R.id.bt_start_observer).performClick();
        // The click only records a request to start a service, so the test resolves that intent to
        // a class and creates the service itself.
        Intent observe = Shadows.shadowOf(app).getNextStartedService();
        Class<? extends Service> service = Class.forName(app.getPackageManager().resolveService(observe, 0).serviceInfo.name)
                .asSubclass(Service.class);
        // startCommand delivers the observer intent with start id 1, as the system would for the
        // first start.
        Robolectric.buildService(service, observe).create().startCommand(0, 1);
        // Waiting for an empty task lets the policy work queued on the executor finish before its
        // results are printed.
        AppInfoRepository.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        System.out.println("policy version " + AppInfoRepository.instance.getCurrentVersion()
                + ", allow list " + ObserveCameraStateServiceTest.allowList(app));
    }

    /**
     * Prints one line per visible view, indented two more spaces per level, with a TextView's text
     * in quotes. A view that is not VISIBLE is skipped along with all its children.
     */
    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
