/*
 * Answers camera capability questions for the settings screens and blocks the caller until each
 * answer arrives or five seconds pass. Latch-based lookups run a task on the shared four-thread
 * pool and read an atomic holder after awaitLatch. Future-based lookups use
 * CompletableFuture.supplyAsync's default executor and read the result through getFutureResult.
 * The camera manager, primary front camera id and default version are kept in static fields once
 * found, and per-device versions in a map, so later calls skip the query. Lookups that take a
 * Context first obtain the manager through getCameraManager and return false, zero or null when it
 * is absent.
 */
package app.camera.util;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Log;
import android.util.Range;

import app.appinfo.TaskRunnable;

import com.samsung.android.vtcamerasettings.manager.AudioFilterPredicate;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public abstract class CameraUtil {

    /**
     * Serves only the latch-based helpers. With four threads, at most four such tasks run at once;
     * further ones wait in the queue while their callers' five-second waits keep counting.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(4);

    /**
     * Null until some lookup stores an id; once it is non-null, getPrimaryFrontCameraId returns it
     * without submitting a task.
     */
    public static String primaryFrontCameraId = null;

    /**
     * getCameraManager submits a task only while this is null, then returns whatever the field
     * holds after waiting.
     */
    public static CameraManager cameraManager = null;

    /**
     * Zero or below means not yet known, which makes getDefaultUnihalVersion run its lookup chain
     * again.
     */
    public static double unihalVersion = 0.0;

    /**
     * Keyed by camera device id. Entries of zero or below can be stored but are ignored on lookup,
     * so those devices are queried again.
     */
    public static final LinkedHashMap<String, Double> unihalVersionCache = new LinkedHashMap<>();

    /**
     * Waits up to 5 seconds. Interruption, a thrown task and a timeout are each logged with the
     * prefix and all return null, so callers must treat null as failure.
     */
    public static Object getFutureResult(CompletableFuture future, String prefix) {
        try {
            // The timed get lets a stalled supplier be abandoned; a timeout does not cancel the
            // task, which may still finish later.
            return future.get(5L, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            com.samsung.android.vtcamerasettings.util.StringLogUtil.logError(e, new StringBuilder().append(prefix).append(": "), "VSET/CameraUtil");
        }
        return null;
    }

    /**
     * On timeout this only logs and returns normally, so the caller goes on to read whatever its
     * task has written so far, possibly nothing.
     */
    public static void awaitLatch(CountDownLatch latch, String prefix) {
        try {
            if (!latch.await(5, TimeUnit.SECONDS)) {
                // The message names the same two lookups whatever the prefix is, so only the
                // prefix tells callers apart in the log.
                Log.e("VSET/CameraUtil", prefix.concat(" : time out - getCharacteristics or getCameraManager"));
            }
        } catch (Exception e) {
            com.samsung.android.vtcamerasettings.util.StringLogUtil.logError(e, new StringBuilder().append(prefix).append(" : "), "VSET/CameraUtil");
        }
    }

    /**
     * Returns the minimum matching fps range when 60 fps is supported, otherwise null.
     *
     * @param availableFpsList : available fps range from device
     */
    public static Range<Integer> get60FpsRange(List<Range<Integer>> availableFpsList) {
        // The support check runs asynchronously; the list is then scanned a second time on the
        // calling thread.
        CompletableFuture<Boolean> future = CompletableFuture.supplyAsync(new FpsSupportSupplier(0, availableFpsList));
        Object result = getFutureResult(future, "isSupported60Fps");
        // A timeout or failure gives null from getFutureResult, which fails the instanceof test
        // and is treated the same as unsupported.
        if (!(result instanceof Boolean) || !((Boolean) result)) {
            return null;
        }
        // Of the ranges the predicate keeps, the one with the smallest extracted key wins. If none
        // pass, orElse gives null even though support was reported.
        return (Range<Integer>) availableFpsList.stream().filter(new AudioFilterPredicate(2))
                .min(Comparator.comparing(new RangeKeyExtractor(0))).orElse(null);
    }

    /**
     * return null : fail to get Camera Characteristics for the deviceId
     * return not null : Completed to get Camera Characteristics for the deviceId
     */
    public static CameraCharacteristics getCameraCharacteristics(CameraManager cameraManager, String deviceId) {
        Log.i("VSET/CameraUtil", "getCameraCharacteristics: " + deviceId);

        // A fresh latch and holder for each call keep concurrent lookups for different devices
        // from seeing each other's results.
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<CameraCharacteristics> ref = new AtomicReference<>();

        executor.execute(new CharacteristicsTask(ref, cameraManager, deviceId, latch, 1));
        awaitLatch(latch, "getCameraCharacteristics");

        // The holder is read once, so after a timeout this can be null even if the task completes
        // moments later.
        return ref.get();
    }

    /**
     * Only a null field triggers the task, so once a manager is stored it is reused for every
     * context passed later.
     */
    public static CameraManager getCameraManager(Context context) {
        if (cameraManager == null) {
            CountDownLatch latch = new CountDownLatch(1);
            executor.execute(new TaskRunnable(10, context, latch));
            awaitLatch(latch, "getCameraManager");
        }
        return cameraManager;
    }

    /** The camera configuration the state manager keeps: the CameraManager. */
    public static CameraManager getCameraConfig(Context context) {
        return getCameraManager(context);
    }

    /**
     * Only a non-null id is ever reused, so a failed or timed-out lookup is retried on the next
     * call.
     */
    public static String getPrimaryFrontCameraId(CameraManager manager) {
        if (primaryFrontCameraId != null) {
            return primaryFrontCameraId;
        }
        CountDownLatch latch = new CountDownLatch(1);
        executor.execute(new TaskRunnable(11, manager, latch));
        awaitLatch(latch, "getPrimaryFrontCameraId");
        Log.i("VSET/CameraUtil", "getPrimaryFrontCameraId: " + primaryFrontCameraId);
        return primaryFrontCameraId;
    }

    /**
     * A cold call chains three blocking lookups (manager, front camera id, version), each allowed
     * five seconds, so it can block for up to about fifteen seconds.
     */
    public static double getDefaultUnihalVersion(Context context) {
        if (unihalVersion <= 0) {
            CameraManager manager = getCameraManager(context);
            if (manager == null) {
                return 0.0;
            }

            String defaultId = getPrimaryFrontCameraId(manager);
            if (defaultId == null) {
                return 0.0;
            }
            // queryUnihalVersion returns 0.0 on failure, which leaves the field at zero and makes
            // the next call retry the whole chain.
            unihalVersion = queryUnihalVersion(manager, defaultId);
        }

        return unihalVersion;
    }

    /**
     * Uses only the per-device map and never the static default field, even when deviceId is the
     * primary front camera.
     */
    public static double getUnihalVersionFor(Context context, String deviceId) {
        CameraManager manager = getCameraManager(context);
        if (manager == null) {
            return 0.0;
        }

        return queryUnihalVersion(manager, deviceId);
    }

    public static double queryUnihalVersion(CameraManager manager, String deviceId) {
        // The same builder goes to the supplier and to the log, so the log line after the query
        // shows anything the supplier appended.
        StringBuilder logBuilder = new StringBuilder(com.samsung.android.vtcamerasettings.util.StringLogUtil.concat("getUnihalVersion (", deviceId, ")"));

        Double prevUnihalVersion = unihalVersionCache.get(deviceId);
        // Example: a device whose earlier query returned 0.0 has 0.0 stored, fails this test and
        // is queried again.
        if (prevUnihalVersion != null && prevUnihalVersion > 0.0) {
            return prevUnihalVersion;
        }

        CompletableFuture<Double> minFuture = CompletableFuture.supplyAsync(
                new UnihalVersionSupplier(manager, deviceId, logBuilder));

        Double ret = (Double) getFutureResult(minFuture, logBuilder.toString());
        Log.i("VSET/CameraUtil", logBuilder + " : " + ret);
        // Null from a timeout or failure becomes 0.0 and is not stored, so the device is retried
        // next time.
        if (ret == null) {
            return 0.0;
        }

        // Any non-null result is stored, including zero or negative values, which the cache check
        // above then skips.
        unihalVersionCache.put(deviceId, ret);
        return ret;
    }

    /**
     * The flag starts false, so a missing manager or a task that sets nothing within five seconds
     * both read as unsupported.
     */
    public static boolean isSupportedIntendedCameraIds(Context context, String deviceId) {
        CameraManager manager = getCameraManager(context);
        if (manager == null) {
            return false;
        }

        AtomicBoolean isSupportedIntendedCameraIds = new AtomicBoolean(false);
        CountDownLatch latch = new CountDownLatch(1);
        executor.execute(new CameraCheckTask(isSupportedIntendedCameraIds, manager, deviceId, latch, 7));
        awaitLatch(latch, "isSupportedIntendedCameraIds");
        Log.i("VSET/CameraUtil", "isSupportedIntendedCameraIds: " + isSupportedIntendedCameraIds);
        return isSupportedIntendedCameraIds.get();
    }

    /**
     * Checks only the primary front camera. The manager and that camera's id must both resolve
     * before the task runs; if either is missing, the result is false.
     */
    public static boolean isSupportedVCEOnCoverScreenFully(Context context) {
        CameraManager manager = getCameraManager(context);
        if (manager == null) {
            return false;
        }

        String primaryFrontCameraId = getPrimaryFrontCameraId(manager);
        if (primaryFrontCameraId == null) {
            return false;
        }

        AtomicBoolean isSupportedVCEOnCoverScreenFully = new AtomicBoolean(false);
        CountDownLatch latch = new CountDownLatch(1);
        executor.execute(new CameraCheckTask(isSupportedVCEOnCoverScreenFully, manager, primaryFrontCameraId, latch, 8));
        awaitLatch(latch, "isSupportedVCEOnCoverScreenFully");
        Log.i("VSET/CameraUtil", "isSupportedVCEOnCoverScreenFully: " + isSupportedVCEOnCoverScreenFully);
        return isSupportedVCEOnCoverScreenFully.get();
    }
}
