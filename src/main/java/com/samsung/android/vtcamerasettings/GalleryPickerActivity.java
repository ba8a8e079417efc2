/*
 * Lets the user pick a background image from the gallery and hands the outcome back to the caller.
 * onCreate accepts only a PICK intent and registers seven activity-result launchers keyed by
 * request code. On a fresh start it launches the gallery through the launcher named by the
 * requestCode extra. Each callback object is given this activity. saveFromCloudImage and
 * saveAsJpegWithPermission are public helpers: the first downloads a cloud image, the second
 * writes the picked image as segbackground.jpg in /data/vendor/segbackground.
 */
package com.samsung.android.vtcamerasettings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import gallery.DownloadCloudImageTask;
import androidx.activity.result.contract.ActivityResultContracts;
import com.samsung.android.vtcamerasettings.util.AppViewModelFactory;

import app.viewmodel.ColorPickerViewModel;
import app.viewmodel.SegmentationViewModel;

import com.samsung.android.vtcamerasettings.util.ImageUtil;

import gallery.DownloadCloudImageCallable;
import gallery.GallerySelectUtil;

import io.reactivex.internal.observers.LambdaObserver;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;

public class GalleryPickerActivity extends AppCompatActivity {
    /**
     * Authorities whose images are downloaded synchronously in saveFromCloudImage; the static
     * block at the end adds the single entry.
     */
    public static final HashSet allowedProviders = new HashSet<String>() {};
    public SegmentationViewModel segmentationViewModel;
    public ColorPickerViewModel pickerViewModel;
    /**
     * Maps a request code to its ActivityResultLauncher. It is filled in onCreate and read with
     * the requestCode extra.
     */
    public final HashMap resultLaunchers = new HashMap<>();

    public final boolean saveAsJpegWithPermission(Intent intent) {
        // For the secmedia authority the image is read from cloud_tmp.jpg in the app's files
        // directory instead of from the URI; any other authority is copied straight from the URI.
        // Both paths write segbackground.jpg and return ImageUtil's boolean. A null data URI
        // throws NullPointerException here.
        if ("secmedia".equals(intent.getData().getAuthority())) {
            Log.i("VSET/GalleryPickerActivity", "saveAsJpegWithPermission : cloud image path");
            return ImageUtil.getInstance().saveAsJpegFromUriWithPermission(getApplicationContext(),
                getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "cloud_tmp.jpg",
                "/data/vendor/segbackground", "segbackground.jpg");
        }
        Log.i("VSET/GalleryPickerActivity", "saveAsJpegWithPermission : local path");
        return ImageUtil.getInstance().saveAsJpegFromUriWithPermission(getApplicationContext(),
            intent.getData(), "/data/vendor/segbackground", "segbackground.jpg");
    }

    public final void saveFromCloudImage(Intent intent) {
        Log.i("VSET/GalleryPickerActivity", "saveFromCloudImage: E");
        // The task's onDone counts this latch down, so the caller blocks until the download
        // reports done or the wait below expires.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        Context context = getApplicationContext();
        Uri data = intent.getData();
        DownloadCloudImageTask downloadCloudImageTask = new DownloadCloudImageTask();
        downloadCloudImageTask.c = null;
        downloadCloudImageTask.context = context;
        downloadCloudImageTask.imageUri = data;
        downloadCloudImageTask.onDone = countDownLatch::countDown;
     
        // Images from the gallery provider are downloaded on the calling thread
        if (allowedProviders.contains(intent.getData().getAuthority())) {
            Log.d("VSET/GalleryPickerActivity", "DownloadCloudImageTask : syncExecute(). Task will execute with synchronization(doInBackground(),onPostExecute()).");
            downloadCloudImageTask.doInBackground();
            downloadCloudImageTask.onPostExecute();
        } else {
            // Any other authority runs the same task on the RxJava io scheduler, with delivery on
            // the main executor. The task itself is the onNext consumer, and errors go to the
            // default missing-error handler. The observer is kept on the task as its disposable.
            DownloadCloudImageCallable downloadCallable = new DownloadCloudImageCallable(downloadCloudImageTask);
            io.reactivex.internal.operators.observable.ObservableFromCallable observableSubscribeOn = new io.reactivex.internal.operators.observable.ObservableFromCallable(downloadCallable);
            io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
            io.reactivex.internal.functions.ObjectHelper.requireNonNull(scheduler, "scheduler is null");
            io.reactivex.internal.operators.observable.ObservableSubscribeOn subscribeOnOp = new io.reactivex.internal.operators.observable.ObservableSubscribeOn(observableSubscribeOn, scheduler);
            io.reactivex.Scheduler mainScheduler = io.reactivex.schedulers.Schedulers.from(getMainExecutor());
            if (mainScheduler == null) {
                throw new NullPointerException("scheduler == null");
            }
            int bufferSize = io.reactivex.Flowable.bufferSize();
            io.reactivex.internal.functions.ObjectHelper.verifyPositive(bufferSize, "bufferSize");
            io.reactivex.Observable observableObserveOn = new io.reactivex.internal.operators.observable.ObservableObserveOn(subscribeOnOp, mainScheduler, false, bufferSize);
            Consumer onNext = downloadCloudImageTask;
            Consumer onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
            io.reactivex.functions.Action onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
            LambdaObserver lambdaObserver = new LambdaObserver(onNext, onError, onComplete, io.reactivex.internal.functions.Functions.emptyConsumer());
            observableObserveOn.subscribe(lambdaObserver);
            downloadCloudImageTask.disposable = lambdaObserver;
        }
        try {
            // Waits at most 2000 ms. A timeout or an interrupt is only logged, and the method
            // returns whether or not the download ended.
            if (!countDownLatch.await(2000, TimeUnit.MILLISECONDS)) {
                Log.w("VSET/GalleryPickerActivity", "saveFromCloudImage: time out!!");
            }
        } catch (InterruptedException e) {
            Log.w("VSET/GalleryPickerActivity", "saveFromCloudImage: interrupted");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gallery_picker);
        Log.i("VSET/GalleryPickerActivity", "onCreate: ");
        // Any action other than ACTION_PICK finishes at once, before view models or launchers are
        // created.
        if (!"android.intent.action.PICK".equals(getIntent().getAction())) {
            Log.i("VSET/GalleryPickerActivity", "onCreate: finish -> wrong action.");
            finish();
            return;
        }
        Log.i("VSET/GalleryPickerActivity", "initViewModels: ");
        // One factory instance supplies both view models, scoped to this activity.
        AppViewModelFactory viewModelProviderFactory = new AppViewModelFactory(getApplicationContext(), 1);
        this.segmentationViewModel = new ViewModelProvider(this, viewModelProviderFactory).get(SegmentationViewModel.class);
        this.pickerViewModel = new ViewModelProvider(this, viewModelProviderFactory).get(ColorPickerViewModel.class);
        // Launchers have to be registered here in onCreate, before the activity reaches STARTED,
        // or androidx rejects the registration. 20002 and 20004 get a show-image callback carrying
        // the code of another launcher in this map, 20003 or 20005.
        resultLaunchers.put(10004, registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new GalleryPickerResultCallback(this, true, 0)));
        resultLaunchers.put(10005, registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new GalleryPickerResultCallback(this, false, 0)));
        // 20001 passes the result code and data back to the caller unchanged and closes.
        resultLaunchers.put(20001, registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> { setResult(result.getResultCode(), result.getData()); finish(); }));
        resultLaunchers.put(20002, registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new GalleryPickerShowImageCallback(20003, this)));
        resultLaunchers.put(20004, registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new GalleryPickerShowImageCallback(20005, this)));
        resultLaunchers.put(20003, registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new GalleryPickerResultCallback(this, false, 1)));
        resultLaunchers.put(20005, registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new GalleryPickerResultCallback(this, true, 1)));
        // Only a fresh start launches the gallery. After recreation, the launchers registered
        // above receive the pending result, so no second picker opens.
        if (bundle == null) {
            try {
                // Without a requestCode extra, 10004 is used. An unregistered code, such as 9999,
                // gets null from the map, so launch throws NullPointerException. That is caught
                // like a missing gallery activity and shown as a toast.
                Log.i("VSET/GalleryPickerActivity", "onCreate: startActivityResult.launch ");
                ((ActivityResultLauncher) resultLaunchers.get(Integer.valueOf(getIntent().getIntExtra("requestCode", 10004)))).launch(GallerySelectUtil.getPickImageIntent(this));
            } catch (ActivityNotFoundException|NullPointerException e) {
                Toast.makeText(this, getString(R.string.activity_not_found_exception), Toast.LENGTH_SHORT).show();
                Log.e("VSET/GalleryPickerActivity", "launchGalleryForSelectImage : Activity is not founded, return.");
            }
        } else {
            Log.i("VSET/GalleryPickerActivity", "onCreate: reloaded");
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i("VSET/GalleryPickerActivity", "onPause: ");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("VSET/GalleryPickerActivity", "onResume: ");
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle, PersistableBundle persistableBundle) {
        super.onSaveInstanceState(bundle, persistableBundle);
        // onCreate tests only whether its bundle is null, not this flag.
        bundle.putBoolean("restart", true);
    }

    static {
        // Images from this provider take the synchronous branch of saveFromCloudImage.
        allowedProviders.add("com.sec.android.gallery3d.fileprovider");
    }
}
