/*
 * Runnable that stores one RingBuffer through the repository's image DAO, with kind choosing the
 * path. Kind 0 inserts gallery-picker data, logs the gallery list size and selects image 0; kind 1
 * inserts color-picker data with no log; any other value inserts color-picker data and logs the
 * recent color list size. Every DAO call runs on whichever thread calls run.
 */
package app.appinfo;

import android.util.Log;

import com.samsung.android.vtcamerasettings.model.RingBuffer;

public final class InsertTask implements Runnable {
    public final int kind;
    public final AppInfoRepository repository;
    public final RingBuffer buffer;

    public InsertTask(
        AppInfoRepository appInfoRepository,
        RingBuffer ringBuffer,
        int i
    ) {
        this.kind = i;
        this.repository = appInfoRepository;
        this.buffer = ringBuffer;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AppInfoRepository appInfoRepository = this.repository;
                appInfoRepository
                    .getImageDao()
                    .insertGalleryPickerInfo(this.buffer);
                // The list is queried again after the insert, so the logged size reflects the
                // table after this write.
                Log.i(
                    "VSET/AppInfoRepository",
                    "insert: getGalleryPickerInfoList  " + appInfoRepository
                        .getImageDao()
                        .getGalleryPickerInfoList()
                        .size()
                );
                // Called after the insert, so the selection works on the updated gallery data.
                appInfoRepository.selectImage(0);
                return;
            case 1:
                this.repository
                    .getImageDao()
                    .insertColorPickerInfo(this.buffer);
                return;
            default:
                this.repository
                    .getImageDao()
                    .insertColorPickerInfo(this.buffer);
                Log.i(
                    "VSET/AppInfoRepository",
                    "insertColor: getRecentColorPickerInfoList  " + this.repository
                        .getImageDao()
                        .getRecentColorPickerInfoList()
                        .size()
                );
                return;
        }
    }
}
