/*
 * Wires a screen of buttons to MainActivityClickListener instances, each given its own index, and
 * observes the image and color lists from AppInfoRepository. As a plain Activity it keeps its own
 * LifecycleRegistry. The registry is raised to STARTED in onCreate and set to DESTROYED in
 * onDestroy, so the LiveData observers stay active for the whole life of the activity.
 * onActivityResult starts FloatingService for request code 1. For a gallery result with request
 * code 10004, it writes the image to /data/vendor/segbackground and changes the file's owner and
 * mode.
 */
package com.samsung.android.vtcamerasettings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.system.ErrnoException;
import android.system.Os;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.settings.db.BlockedPackageDaoOrNotifier;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import com.samsung.android.vtcamerasettings.util.AppViewModelFactory;

import app.appinfo.AppInfoRepository;
import app.viewmodel.ColorPickerViewModel;
import app.viewmodel.SegmentationViewModel;

import com.samsung.android.vtcamerasettings.util.FileUtil;

import com.samsung.android.vtcamerasettings.floating.FloatingService;
import com.samsung.android.vtcamerasettings.notification.NotificationType;
import com.samsung.android.vtcamerasettings.util.ImageUtil;

import deviceid.StubUpdateChecker;

import java.io.File;

public class MainActivity extends Activity implements LifecycleOwner {
    public static final String[] permissions = {
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.POST_NOTIFICATIONS"};
    public ColorPickerViewModel colorPickerViewModel;
    public LifecycleRegistry lifecycleRegistry;
    public BlockedPackageDaoOrNotifier notificationHelper;
    public NotificationType notificationType = NotificationType.LargeHeadUp;
    public boolean loaded = false;

    @Override
    public final LifecycleRegistry getLifecycle() {
        return this.lifecycleRegistry;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 starts FloatingService as soon as overlay drawing is allowed, whatever
        // the result code.
        if (requestCode == 1) {
            if (Settings.canDrawOverlays(this)) {
                startForegroundService(new Intent(this, FloatingService.class));
            }
        }
        // Any other result than RESULT_OK ends handling here.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 10004) {
            Log.i("VSET/MainActivity", data.getData().toString());
            // The URI is turned into a file path, and the file is loaded into a bitmap. The bitmap
            // is shown in selected_image and stored as segbackground.jpg.
            String imagePath = FileUtil.getFilePathFromUri(getApplicationContext(), data.getData());
            Bitmap loadedBm = ImageUtil.getInstance().load(imagePath).bitmap;
            ((ImageView) findViewById(R.id.selected_image)).setImageBitmap(loadedBm);
            ImageUtil.getInstance().storeImage(loadedBm, "/data/vendor/segbackground", "segbackground.jpg");

            try {
                // The id returned for the name system is passed as the group id; the owner uid is
                // 1000.
                int userId = android.os.Process.getUidForName("system");
                File outputFolder = new File("/data/vendor/segbackground/segbackground.jpg");
                Os.chown("/data/vendor/segbackground/segbackground.jpg", 1000, userId);

                // A directory gets mode 0x1f9, octal 0771. A regular file gets 0x1b0, octal 0660:
                // read-write for owner and group only.
                if (outputFolder.isDirectory()) {
                    Os.chmod("/data/vendor/segbackground/segbackground.jpg", 0x1f9);
                }

                if (outputFolder.isFile()) {
                    Os.chmod("/data/vendor/segbackground/segbackground.jpg", 0x1b0);
                }
            } catch (ErrnoException e) {
                Log.e("VSET/MainActivity", "ErrnoException");
            }
            Log.i("VSET/MainActivity", imagePath);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registry must exist before getLifecycle() is used. The observers registered below
        // pass this activity as owner; LiveData delivers to them only from STARTED on.
        this.lifecycleRegistry = new LifecycleRegistry(this);
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
        setContentView(R.layout.activity_main);
        ((Button) findViewById(R.id.bt_start)).setOnClickListener(new MainActivityClickListener(this, 0));
        ((Button) findViewById(R.id.bt_stop)).setOnClickListener(new MainActivityClickListener(this, 3));
        ((Button) findViewById(R.id.bt_select_image)).setOnClickListener(new MainActivityClickListener(this, 4));
        ((Button) findViewById(R.id.bt_select_image_only)).setOnClickListener(new MainActivityClickListener(this, 5));
        ((Button) findViewById(R.id.bt_start_settings)).setOnClickListener(new MainActivityClickListener(this, 6));
        ((Button) findViewById(R.id.bt_start_observer)).setOnClickListener(new MainActivityClickListener(this, 7));
        ((Button) findViewById(R.id.bt_start_preview_image)).setOnClickListener(new MainActivityClickListener(this, 8));
        ((Button) findViewById(R.id.bt_start_aboutpage)).setOnClickListener(new MainActivityClickListener(this, 9));

        ((Button) findViewById(R.id.bt_visible_floating)).setOnClickListener(new MainActivityClickListener(this, 10));
        ((Button) findViewById(R.id.bt_notification)).setOnClickListener(new MainActivityClickListener(this, 11));

        // Uses the large heads-up type, the same value notificationType starts with.
        notificationHelper = new BlockedPackageDaoOrNotifier(getApplicationContext(), NotificationType.LargeHeadUp);

        // The view models are built by calling the factory directly, not through a
        // ViewModelProvider.
        AppViewModelFactory defaultViewModelProviderFactory = new AppViewModelFactory(getApplicationContext(), 1);
        SegmentationViewModel segmentationViewModel = defaultViewModelProviderFactory.createViewModel(SegmentationViewModel.class);
        this.colorPickerViewModel = defaultViewModelProviderFactory.createViewModel(ColorPickerViewModel.class);

        ImageButton firstImageBtn = (ImageButton) findViewById(R.id.image_5);
        // Half-transparent red placeholder; setClipToOutline clips it to the button's outline.
        firstImageBtn.setImageDrawable(new ColorDrawable(Color.valueOf(1f, 0f, 0f, 0.5f).toArgb()));
        firstImageBtn.setClipToOutline(true);
        firstImageBtn.setOnClickListener(new MainActivityClickListener(this, 1));
        // fails fast if the view model is missing
        this.colorPickerViewModel.getClass();
        // The observer gets 0 for the image list and 1 for the color list below; both share the
        // segmentation view model.
        AppInfoRepository.instance.getImageDao().getImageList().observe(this,
            new MainActivityImagesObserver (this, segmentationViewModel, 0));

        ImageButton firstColorBtn = (ImageButton) findViewById(R.id.color_5);
        firstColorBtn.setClipToOutline(true);
        firstColorBtn.setImageDrawable(new ColorDrawable(Color.valueOf(1f, 0f, 0f, 0.5f).toArgb()));
        firstColorBtn.setOnClickListener(new MainActivityClickListener(this, 2));
        this.colorPickerViewModel.getClass();
        AppInfoRepository.instance.getImageDao().getColorList().observe(this,
            new MainActivityImagesObserver (this, segmentationViewModel, 1));

        Log.i("VSET/MainActivity", "onCreate: " + StubUpdateChecker.getOneUiVersion());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Moving to DESTROYED makes LiveData remove every observer tied to this owner.
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }
}
