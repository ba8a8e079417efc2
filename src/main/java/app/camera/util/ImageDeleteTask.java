/*
 * Deletes one gallery picker row and then stores the count of rows left, both in the same task, so
 * the count already reflects the deletion. The caller awaits the latch and then reads remaining.
 */
package app.camera.util;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import app.appinfo.AppInfoRepository;
import com.samsung.android.vtcamerasettings.model.entity.GalleryPickerInfo;

/**
 * Runs on the repository executor when a background image is deleted in the settings: removes the
 * image's row from the picker table, stores how many images remain, and releases the waiting
 * caller (SettingsObserver). The last argument is the R8 kind number of the caller, kept as given.
 */
public final class ImageDeleteTask implements Runnable {
    private final AppInfoRepository repository;
    private final GalleryPickerInfo info;
    private final AtomicInteger remaining;
    private final CountDownLatch latch;
    private final int kind;

    public ImageDeleteTask(AppInfoRepository repository, GalleryPickerInfo info,
            AtomicInteger remaining, CountDownLatch latch, int kind) {
        this.repository = repository;
        this.info = info;
        this.remaining = remaining;
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            repository.getImageDao().deleteGalleryPickerInfo(info);
            // The count comes from loading the whole remaining list and taking its size.
            remaining.set(repository.getImageDao().getGalleryPickerInfoList().size());
        } finally {
            // The countDown is in finally, so the caller is released even if the DAO throws. In
            // that case remaining stays unchanged and the exception reaches the executor.
            latch.countDown();
        }
    }
}
