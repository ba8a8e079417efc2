/*
 * Runs one of two jobs on an executor, picked by the type code. Type 0 replaces stored app
 * settings and the allowed-app table from server data, then tells content observers. Any other
 * type sends capture request bundles to a camera worker and releases a waiting latch. Each branch
 * casts the untyped target and args to its own types, so the caller must pass matching objects or
 * run() throws ClassCastException.
 */
package com.samsung.android.vtcamerasettings.external;

import android.os.PersistableBundle;
import android.util.Log;

import com.samsung.android.vtcamerasettings.interfaces.VsetProviderUris;
import com.samsung.android.vtcamerasettings.model.entity.VsetAppInfo;

import app.appinfo.AppInfoRepository;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class ApplyTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    public ApplyTask(final int type, final Object target, final Object arg1, final Object arg2) {
        this.type = type;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0: {
                ServerHelper helper = (ServerHelper) this.target;
                VsetAppInfo appInfo = (VsetAppInfo) this.arg1;
                List appInfoList = (List) this.arg2;
                AppInfoRepository appInfoRepository = helper.mAppInfoRepository;
                // Holding the repository lock means no other block synchronized on it can run
                // between the delete and the insert below.
                synchronized (appInfoRepository.lock) {
                    Log.i("VSET/AppInfoRepository", "applyFromScpmDB: ");
                    appInfoRepository.getSettingsDao().upsert(appInfo);
                    // deleteAll before insertAll makes the table match appInfoList exactly instead
                    // of merging; an empty list leaves the table empty.
                    appInfoRepository.getAllowedAppDao().deleteAll();
                    appInfoRepository.getAllowedAppDao().insertAll(appInfoList);
                    Log.i("VSET/AppInfoRepository", "applyFromScpmDB: X");
                    // The change notice goes out only after all three writes have finished.
                    appInfoRepository.context.getContentResolver()
                            .notifyChange(VsetProviderUris.allowedAppInfoUri, null);
                    return;
                }
            }
            default: {
                CameraProxyWorker cameraProxy = (CameraProxyWorker) this.target;
                PersistableBundle[] requests = (PersistableBundle[]) this.arg1;
                CountDownLatch latch = (CountDownLatch) this.arg2;
                // When worker is null, no requests are applied and the latch is not counted down.
                if (cameraProxy.worker != null) {
                    try {
                        cameraProxy.worker.applyRequestsToRequestInjector(requests);
                        // The latch is released only after the apply call and a 50 ms sleep both
                        // return. Any exception, including an interrupt during the sleep, is
                        // logged and skips countDown.
                        Thread.sleep(50L);
                        latch.countDown();
                    } catch (Exception e) {
                        Log.e("VSET/CameraProxyWorker", "applyRequestsOnExecutor: " + e);
                    }
                }
                return;
            }
        }
    }
}
