/*
 * Keeps the camera effect settings, support checks, allowed-package data and background picker
 * state behind one shared instance. init must run once before anything else, since nearly every
 * method reads the context or the two databases it stores. Each DAO getter then picks the staging
 * or the production database anew on every call, from VSETFeature.Companion.enabledVsetForUt().
 * Effect levels live in shared preferences, and each setter tells observers of two content URIs.
 * Package names are stored encrypted with AesCipherUtil and decrypted on read. Picker images and
 * colors are mirrored in the recentImages and recentColors buffers, while image database writes
 * run on the single-thread executor.
 */
package app.appinfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SemSystemProperties;
import android.text.TextUtils;
import android.util.Log;

import app.settings.db.BlockedPackageDaoOrNotifier;
import app.settings.db.PickerInfoDao;
import app.settings.db.AppInfoDao;

import com.samsung.android.vtcamerasettings.interfaces.VsetProviderUris;
import com.samsung.android.vtcamerasettings.model.AppInfoDataBase;
import com.samsung.android.vtcamerasettings.model.AppInfoStgDataBase;
import com.samsung.android.vtcamerasettings.model.RingBuffer;
import com.samsung.android.vtcamerasettings.model.entity.AllowedAppInfo;
import com.samsung.android.vtcamerasettings.model.entity.GalleryPickerInfo;
import com.samsung.android.vtcamerasettings.model.entity.VsetAppInfo;
import com.samsung.android.vtcamerasettings.util.FileUtil;
import com.samsung.android.vtcamerasettings.util.ImageUtil;
import com.samsung.android.valnetor.serverconnector.interfaces.VSETFeature;
import app.crypto.AesCipherUtil;
import debug.DebugFlags;
import gallery.GallerySelectUtil;
import storage.AppStorage;
import app.camera.util.CameraUtil;
import util.CurrentVersionSupplier;
import app.camera.util.Utils;
import storage.VsetPreferences;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppInfoRepository {
    private static final String TAG = "VSET/AppInfoRepository";
    /**
     * Preference file used by every getter and setter below; the keys that follow name its
     * entries.
     */
    private static final String PREF_FILE_NAME = "com.samsung.android.vtcamerasettings_preferences";
    private static final String SEGMENTATION_MODE = "vset_segmentation_mode";
    private static final String BEAUTY_LEVEL = "vset_beauty_level";
    private static final String WB_LEVEL = "vset_wb_level";
    private static final String AE_EXPOSURE_COMPENSATION = "vset_ae_exposure_compensation";
    private static final String BLUR_LEVEL = "vset_blur_level";
    private static final String SHOW_ONLY_ME_ENABLED = "vset_show_only_me_enabled";
    private static final String LAUNCH_FIRST_TIME = "isLaunchInFirstTime";
    private static final String IMAGE_SELECTED_INDEX = "vset_image_selected_index";
    private static final String COLOR_SELECTED_INDEX = "vset_color_selected_index";
    private static final String EVENT_ID_SETTINGS_IMAGE_ADDED = "EVENT_ID_SETTINGS_IMAGE_ADDED_61110";
    /**
     * Capacity of recentImages and of the image buffers built in getThumbnails and
     * insertRecentImage.
     */
    private static final int MAX_IMAGE_COUNT = 4;
    /**
     * Capacity of recentColors.
     */
    private static final int MAX_COLOR_COUNT = 7;
    /**
     * Milliseconds insertImageList waits for its background task before it returns anyway.
     */
    private static final long INSERT_LIST_TIME_OUT = 400L;

    /**
     * One shared instance, and INSTANCE is the same object under a second name; isActivatedEffects
     * reads through it, so it works only after init has run on it.
     */
    public static final AppInfoRepository instance = new AppInfoRepository();
    public static final AppInfoRepository INSTANCE = instance;
    /**
     * Thumbnails in memory: filled from the database by initPickerData and pushed to by
     * insertRecentImage.
     */
    public final RingBuffer<Drawable> recentImages = new RingBuffer<>(MAX_IMAGE_COUNT);
    public final RingBuffer<Integer> recentColors = new RingBuffer<>(MAX_COLOR_COUNT);
    /**
     * Both indices are restored from preferences in initPickerData; selectImage later overwrites
     * the image index, while no method here writes the color index after that.
     */
    public final AtomicInteger selectedImageIndex = new AtomicInteger(0);
    public final AtomicInteger selectedColorIndex = new AtomicInteger(0);

    /**
     * Guards the upsert in updateVsetAppInfo; no other method here takes it.
     */
    public final Object lock = new Object();
    /**
     * Set once by init; the DAO getters choose between these two on each call.
     */
    public AppInfoDataBase dataBase;
    public AppInfoStgDataBase stgDataBase;

    /**
     * Application context from init; null until then, and a non-null value is what makes later
     * init calls return early.
     */
    public Context context;

    /**
     * One worker thread, so tasks submitted by insertImageList and insertRecentImage run one at a
     * time, in submission order.
     */
    public static final ExecutorService executor =
            Executors.newSingleThreadExecutor();

    /**
     * Surrounds the device's country ISO code with %, e.g. "KR" becomes "%KR%"; the support checks
     * pass it, and the sales code wrapped the same way, to their DAO queries.
     */
    public static String getCountryPattern() {
        return "%" + SemSystemProperties.getCountryIso() + "%";
    }

    public void init(Context context,
                     AppInfoDataBase dataBase,
                     AppInfoStgDataBase stgDataBase) {
        // Only the first call takes effect; later calls are ignored, even if they pass other
        // databases.
        if (this.context != null) return;
        Log.i(TAG, "init: ");
        // Keeps the application context rather than the caller's, so the long-lived singleton
        // holds no activity.
        this.context = context.getApplicationContext();
        this.dataBase = dataBase;
        this.stgDataBase = stgDataBase;

        // Order matters: both steps use the DAOs, which need dataBase and stgDataBase set just
        // above, and the picker step also needs context.
        migrateAllowedPackageNames();
        initPickerData();

        // Logs which database set is in use, "stg" or "prd", by the same flag the DAO getters
        // read.
        Log.i(TAG, TextUtils.concat("AppInfoRepository: ",
                VSETFeature.Companion.enabledVsetForUt() ? "stg" : "prd").toString());
    }

    private void migrateAllowedPackageNames() {
        // Rows whose package name is still plain text; each one is encrypted in place and written
        // back.
        var info = getAllowedAppDao().getUnencryptedAllowedAppInfo();

        if (info.size() > 0) {
            Log.i(TAG, "init: enc " + info.size());
            ((ArrayList<AllowedAppInfo>) info).forEach(it -> {
                // The row is marked before encryption is tried, so if encryption fails the row is
                // still marked and is stored with an empty package name.
                it.encrypted = "1";
                var packageName = it.packageName;
                String encrypted;
                try {
                    encrypted = AesCipherUtil.encrypt(packageName);
                } catch (Exception e) {
                    com.samsung.android.vtcamerasettings.util.StringLogUtil.logError(e, new StringBuilder("getEncryptedPackageName: enc error  "), TAG);
                    encrypted = "";
                }
                it.packageName = encrypted;
                getAllowedAppDao().updateAllowedAppInfo(it);
            });
        }
    }

    /**
     * Only segmentation mode is also written to the settings DAO; the other levels live in
     * preferences alone.
     */
    public void setSegmentationMode(int type) {
        getSettingsDao().setSegmentationMode(type);
        AppStorage.getPreferencesEditor(context, PREF_FILE_NAME)
                .putInt(SEGMENTATION_MODE, type).apply();
        // Every setter ends here, so observers of both status URIs can re-read the values.
        notifySettingsChanged();
    }

    public void setBeautyLevel(int level) {
        AppStorage.getPreferencesEditor(context, PREF_FILE_NAME)
                .putInt(BEAUTY_LEVEL, level).apply();
        notifySettingsChanged();
    }

    public void setWbLevel(int level) {
        AppStorage.getPreferencesEditor(context, PREF_FILE_NAME)
                .putInt(WB_LEVEL, level).apply();
        notifySettingsChanged();
    }

    public void setAeExposureCompensation(int level) {
        AppStorage.getPreferencesEditor(context, PREF_FILE_NAME)
                .putInt(AE_EXPOSURE_COMPENSATION, level).apply();
        notifySettingsChanged();
    }

    public void setBlurLevel(int level) {
        AppStorage.getPreferencesEditor(context, PREF_FILE_NAME)
                .putInt(BLUR_LEVEL, level).apply();
        notifySettingsChanged();
    }

    private void notifySettingsChanged() {
        // The observer argument is null, so no registered observer is left out of the
        // notification.
        context.getContentResolver().notifyChange(VsetProviderUris.vsetAppInfoStatusUri, null);
        context.getContentResolver().notifyChange(VsetProviderUris.publicAppInfoStatusUri, null);
    }

    /**
     * Reads back what setSegmentationMode stored; this getter and the other level getters default
     * to 0 when nothing was saved.
     */
    public int getSegmentationMode() {
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
                .getInt(SEGMENTATION_MODE, 0);
    }

    public int getBeautyLevel() {
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
                .getInt(BEAUTY_LEVEL, 0);
    }

    public int getWbLevel() {
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
                .getInt(WB_LEVEL, 0);
    }

    public int getAeExposureCompensation() {
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
                .getInt(AE_EXPOSURE_COMPENSATION, 0);
    }

    /**
     * Blur is the one level whose default is 5 rather than 0.
     */
    public int getBlurLevel() {
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
                .getInt(BLUR_LEVEL, 5);
    }

    public String getCurrentVersion() {
        // Runs CurrentVersionSupplier on the default async pool, since no executor is given, and
        // waits at most one second for it.
        var future = CompletableFuture.supplyAsync(new CurrentVersionSupplier(2, this));
        try {
            return (String) future.get(1L, TimeUnit.SECONDS);
        } catch (Exception e) {
            com.samsung.android.vtcamerasettings.util.StringLogUtil.logError(e, new StringBuilder("getCurrentVersion"), TAG);
            return null;
        }
    }

    public boolean isEffectsEnabled() {
        return VsetPreferences.checkVsetEnabled(context);
    }

    /** Written from its one caller (the floating show-only-me panel): offered while show-only-me is on. */
    public boolean isNextPersonButtonAvailable() {
        return isShowOnlyMeEnabled();
    }

    /** The policy row (VsetAppInfo uid 1), or null. */
    public VsetAppInfo getVsetAppInfo() {
        return getSettingsDao().getVsetAppInfo();
    }

    /** Stores the policy row, e.g. with a fresh last-update time. */
    public void updateVsetAppInfo(VsetAppInfo info) {
        synchronized (lock) {
            getSettingsDao().upsert(info);
        }
    }

    /** Whether the (plain) package name is in the server's blocked list. */
    public boolean isBlockedPackage(String packageName) {
        // Linear scan over every blocked row; packageName must not be null, since equals is called
        // on it.
        for (var info : getCommonDao().getAll()) {
            if (packageName.equals(info.packageName)) return true;
        }
        return false;
    }

    public boolean isShowOnlyMeEnabled() {
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
                .getBoolean(SHOW_ONLY_ME_ENABLED, false);
    }

    /**
     * Static, so it reads the settings through instance, which needs init to have run.
     */
    public static boolean isActivatedEffects() {
        var repository = instance;
        boolean result = false;

        if (!VsetPreferences.checkVsetEnabled(repository.context)) {
            Log.d(TAG, "isActivatedEffects: disabled");
            return false;
        }
        // True when any of the four levels is non-zero; blur and show-only-me are not considered.
        // E.g. segmentation 0, beauty 0, white balance 0 and exposure -1 give true.
        if (repository.getSegmentationMode() != 0
                || repository.getBeautyLevel() != 0
                || repository.getWbLevel() != 0
                || repository.getAeExposureCompensation() != 0) {
            result = true;
        }

        // The result is logged only on builds whose type is not "user".
        if (!Build.TYPE.equals("user")) {
            Log.d(TAG, "isActivatedEffects: " + result);
        }
        return result;
    }

    // support method by country
    public boolean isAvailable() {
        // Checks support for the device as a whole, using the unihal version of camera "1".
        final var countryIso = getCountryPattern();
        final var salesCode = "%" + SemSystemProperties.getSalesCode() + "%";
        final var unihalVersion =
                CameraUtil.getUnihalVersionFor(context, "1");

        int version = 0;
        try {
            String versionString = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
            versionString = versionString.replace(".", "");
            version = Integer.parseInt(versionString.substring(0, 4));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        var result = false;
        // Any matching row in the settings DAO makes the device supported; otherwise both sets of
        // inputs are logged.
        if (getSettingsDao().countSupported(countryIso, salesCode,
                unihalVersion, version) > 0) {
            result = true;
        } else {
            Log.w(TAG, "isAvailable: not supported " + SemSystemProperties.getCountryIso() + ", "
                    + SemSystemProperties.getSalesCode());
            Log.w(TAG, "isAvailable: not supported " + unihalVersion + ", "
                    + version);
        }

        return result;
    }

    // allowed two condition : country & package name
    public boolean isSupportedPackage(String packageName,
                                      String cameraId) {
        final var countryIso = getCountryPattern();
        final var salesCode = "%" + SemSystemProperties.getSalesCode() + "%";

        double unihalVersion = 0;
        int version = 0;
        try {
            // A null cameraId falls back to camera "1", the one isAvailable uses.
            if (cameraId == null) cameraId = "1";
            unihalVersion = CameraUtil.getUnihalVersionFor(context, cameraId);
        } catch (Exception e) {
            com.samsung.android.vtcamerasettings.util.StringLogUtil.logError(e, new StringBuilder("isSupportedP: unihal version, "), TAG);
        }
        try {
            version = Integer.parseInt(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName
                            .replace(".", "")
                            .substring(0, 4));
        } catch (Exception e) {
            com.samsung.android.vtcamerasettings.util.StringLogUtil.logError(e, new StringBuilder("isSupportedPackage: "), TAG);
        }

        var supported = getSettingsDao().isSupported(packageName,
                countryIso, salesCode, unihalVersion, version);
        // The package name reaches the log only when debug flags are on.
        Log.i(TAG,"isSupportedP: " +
                (!DebugFlags.isEnabled() ? "---" : packageName) + ", " + supported);
        return supported;
    }

    public MatrixCursor getSupportedAllowlistCursor() {
        final var dao = getAllowedAppDao();
        Log.i(TAG, "getSupportedAllowlist: ");
        final var countryIso = getCountryPattern();
        final var salesCode = "%" + SemSystemProperties.getSalesCode() + "%";
        double unihalVersion = 0;
        try {
            unihalVersion = CameraUtil.getUnihalVersionFor(context, "1");
        } catch (Exception e) {
            com.samsung.android.vtcamerasettings.util.StringLogUtil.logError(e, new StringBuilder("isSupportedPackage: "), TAG);
        }
        int version = 0;
        try {
            var versionString = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName
                    .replace(".", "");
            version = Integer.parseInt(versionString.substring(0, 4));
            Log.i(TAG, "isAvailable: version " + versionString + " > " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Same country, sales code, unihal (camera "1") and four-digit version inputs as
        // isAvailable, here applied to the allowed-app rows.
        Cursor rawCursor = dao.querySupported(countryIso, salesCode,
                unihalVersion, version);

        List<String> names = new ArrayList<>(Arrays.asList(rawCursor.getColumnNames()));
        Log.i(TAG, "makeDecryptedAllowedListCursor: " + Arrays.toString(rawCursor.getColumnNames()));

        // Same columns in the same order as the raw cursor, so callers read the copy by the same
        // names.
        MatrixCursor decrypt = new MatrixCursor(names.toArray(new String[names.size()]));
        Log.i(TAG, "makeDecryptedAllowedListCursor: " + names);

        Integer index = null;
        // Walks every raw row; an empty result leaves the copy with its columns but no rows.
        for (rawCursor.moveToFirst(); !rawCursor.isAfterLast();
             rawCursor.moveToNext()) {

            MatrixCursor.RowBuilder row = decrypt.newRow();

            for (String col : names) {
                index = rawCursor.getColumnIndex(col);
                // Each value is copied with its own column type, so integers stay longs, floats
                // become doubles and blobs stay byte arrays.
                switch (rawCursor.getType(index)) {
                    case Cursor.FIELD_TYPE_NULL:
                        if (DebugFlags.isEnabled())
                            Log.i(TAG, "makeDecryptedAllowedListCursor: field type null ");
                        row.add(col, null);
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        String value = rawCursor.getString(index);
                        // Only a string in the package_name column is decrypted; every other value
                        // passes through unchanged.
                        if ("package_name".equals(col)) {
                            value = AesCipherUtil.decrypt(value);
                            if (DebugFlags.isEnabled())
                                Log.i(TAG, "makeDecryptedAllowedListCursor: package name : " + value);
                        }
                        row.add(col, value);
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        row.add(col, rawCursor.getDouble(index));
                        break;
                    case Cursor.FIELD_TYPE_INTEGER:
                        row.add(col, rawCursor.getLong(index));
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        row.add(col, rawCursor.getBlob(index));
                        break;
                    default:break;
                }
            }
        }
        // The raw cursor is closed once its rows are copied; the caller gets only the returned
        // copy.
        rawCursor.close();
        // Leaves the copy on its first row when it has one, so callers can read it at once.
        decrypt.moveToFirst();
        Log.i(TAG, "makeDecryptedAllowedListCursor: X ");
        return decrypt;
    }

    /**
     * Parses the newest entry of getAllowedFunctions(column) in the bracketed form written by ArrayConverter.join,
     * e.g. "[a, b, c]" becomes ["a", "b", "c"]. An empty result gives null. The returned list has
     * a fixed size.
     */
    public List<String> getAllowedValues(String column) {
        var list = getAllowedAppDao()
                .getAllowedFunctions(column);
        if (list.isEmpty()) {
            return null;
        }
        // Only the last entry is read, e.g. entries "[a]" and "[b, c]" give ["b", "c"].
        var allowed = list.get(list.size() - 1);
        var sanitized = allowed.replaceAll("[\\[\\]]", "");
        // Spaces inside a value are removed too, so "[a b, c]" gives ["ab", "c"]; an entry of "[]"
        // gives a list holding one empty string, not null.
        sanitized = sanitized.replaceAll(" ", "");
        var values = Arrays.asList(sanitized.split(","));
        return values;
    }

    public void insertImageList(RingBuffer<GalleryPickerInfo> pickerInfos) {
        Log.i(TAG, "insertImageList: E " + pickerInfos.size());

        // A single count, handed to the background task; the caller waits on it below.
        CountDownLatch latch = new CountDownLatch(1);
        // Runs on the single-thread executor, after any delete or insert tasks already queued.
        executor.submit(new BackgroundTaskRunnable
                (0, this, pickerInfos, latch));

        try {
            // The boolean from await is ignored, so after 400 ms this returns whether or not the
            // task has finished.
            latch.await(INSERT_LIST_TIME_OUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // An interruption is rethrown unchecked, so the calling thread sees a
            // RuntimeException.
            throw new RuntimeException(e);
        }
        Log.i(TAG, "insertImageList: X");
    }

    public RingBuffer<GalleryPickerInfo> getGalleryPickerInfo() {
        // Built with the no-argument RingBuffer constructor rather than MAX_IMAGE_COUNT, then
        // filled by parse from the stored rows.
        var pickerInfos = new RingBuffer<GalleryPickerInfo>();
        var infos = getImageDao().getGalleryPickerInfoList();
        pickerInfos.parse(infos);

        Log.i(TAG, "getGalleryPickerInfo: " + pickerInfos.size());
        return pickerInfos;
    }

    /**
     * Entries whose image bytes raise an exception are logged, passed to getImageDao().deleteGalleryPickerInfo(), and
     * left out of the returned buffer.
     */
    public RingBuffer<Drawable> getThumbnails(List<GalleryPickerInfo> infos) {
        var deque = new RingBuffer<Drawable>(MAX_IMAGE_COUNT);

        for (var info : infos) {
            try {
                var image = info.image;
                // A row with null image bytes throws here and goes to the catch below, which
                // deletes that row.
                var bitmap = BitmapFactory.decodeByteArray(image, 0,
                        image.length);
                var drawable = new BitmapDrawable(context.getResources(),
                        bitmap);
                deque.add(drawable);
            } catch (Exception e) {
                Log.e(TAG, "getThumbnails: maybe lost image data.. "
                        + info.uid + " / " + e.getMessage());
                // This delete runs directly on the calling thread, not on the executor.
                getImageDao().deleteGalleryPickerInfo(info);
            }
        }
        return deque;
    }

    public PickerInfoDao getImageDao() {
        // The flag is read on every call, so if it changes, the next call uses the other database
        // without a new init.
        return VSETFeature.Companion.enabledVsetForUt()
                ? stgDataBase.getColorPickerDao() : dataBase.getColorPickerDao();
    }

    public AppInfoDao getSettingsDao() {
        return VSETFeature.Companion.enabledVsetForUt()
                ? stgDataBase.getAppInfoDao() : dataBase.getAppInfoDao();
    }

    public AppInfoDao getAllowedAppDao() {
        return VSETFeature.Companion.enabledVsetForUt()
                ? stgDataBase.getAllowedAppInfoDao() : dataBase.getAllowedAppInfoDao();
    }

    /**
     * Source of the blocked-package rows scanned by isBlockedPackage.
     */
    public BlockedPackageDaoOrNotifier getCommonDao() {
        return VSETFeature.Companion.enabledVsetForUt()
                ? stgDataBase.getGalleryPickerDao() : dataBase.getGalleryPickerDao();
    }

    private void initPickerData() {
        Log.i(TAG, "initPickerData: ");

        // first launch
        var pref = context.getSharedPreferences(PREF_FILE_NAME,
                Context.MODE_PRIVATE);
        // The flag stays false until it is first saved, so this block runs only on the first init
        // after the preferences are created.
        var isFirstLaunch = pref.getBoolean(LAUNCH_FIRST_TIME, false);
        if (!isFirstLaunch) {
            pref.edit().putBoolean(LAUNCH_FIRST_TIME,true).apply();
            if(getImageDao().getGalleryPickerInfoList().isEmpty()) {
                // if DB is empty, file also delete
                FileUtil.deleteFile("/data/vendor/segbackground/segbackground.jpg");
            }
        }

        // Recovery runs only when an earlier selected image exists and no picker rows do; it
        // rebuilds one row from the vendor background file.
        var oldImageUri = GallerySelectUtil.existSelectedImage();
        if (oldImageUri && getImageDao().getGalleryPickerInfoList().isEmpty()) {
            // get old image
            Log.i(TAG, "initPickerData: recovery old image");

            try {
                // A timestamped name in app files, so each recovered copy gets its own path.
                var newThumbImagePath =
                        context.getFilesDir().getCanonicalPath()
                                + File.separator + "segbackground_"
                                + Utils.getTimeString() + ".jpg";

                GallerySelectUtil.storeThumbnail(context);

                // Copies the vendor background into that path, which insertRecentImage then stores
                // as the row's raw image path.
                FileUtil.copyFile("/data/vendor/segbackground" + File.separator + "segbackground.jpg",
                        newThumbImagePath);

                var readDrawable = ImageUtil.getInstance()
                        .getThumbnailFilePath(context);
                var drawable = new BitmapDrawable(context.getResources(),
                        readDrawable);
                insertRecentImage(drawable, newThumbImagePath);

                // The recovered image becomes the selected one, at index 0.
                AppStorage.getPreferencesEditor(context, PREF_FILE_NAME)
                        .putInt(IMAGE_SELECTED_INDEX, 0).apply();
            } catch (IOException | NullPointerException e) {
                // Only IO and null-pointer failures are caught; recovery is then skipped and
                // loading continues below.
                com.samsung.android.vtcamerasettings.util.StringLogUtil.logError(e, new StringBuilder("failed read or write thumbnail "), TAG);
            }

        }

        // Loads the stored rows, decodes them, dropping and deleting unreadable ones, and appends
        // the thumbnails to recentImages.
        var infos = getGalleryPickerInfo();
        var listData = getThumbnails(infos);
        recentImages.addAll(listData);
        Log.i(TAG, "initPickerData: " + recentImages.size());

        // Threshold for the color check below: fewer than four stored colors triggers
        // insertDefaultColors before the colors are loaded.
        var size = 4;

        // Non valid data clear
        if (size > getImageDao().getColors().size()) {
            getImageDao().insertDefaultColors();
        }

        // Each stored color is pushed onto recentColors, a buffer built with capacity seven.
        for (var color : (List<Integer>) getImageDao().getColors()) {
            recentColors.push(color);
        }

        // get saved index
        int imageIndex = pref.getInt(IMAGE_SELECTED_INDEX, 0);
        selectedImageIndex.set(imageIndex);
        int colorIndex = pref.getInt(COLOR_SELECTED_INDEX, 0);
        selectedColorIndex.set(colorIndex);

        Log.i(TAG, "initPickerData: " + recentColors.size());
    }

    public void insertRecentImage(BitmapDrawable drawable,
                                  String path) {
        // The memory buffer changes at once; the database write happens later on the executor.
        recentImages.push(drawable);
        Log.i(TAG, "insert drawable!:mRecentImages " + recentImages.size());

        var pickerInfos = new RingBuffer<GalleryPickerInfo>(MAX_IMAGE_COUNT);

        var listSize = getImageDao().getGalleryPickerInfoList().size();

        for ( var info : (ArrayList<GalleryPickerInfo>) getImageDao().getGalleryPickerInfoList()) {
            // Existing rows are renumbered from n % 4 downward for n rows, e.g. 3 rows get 3, 2, 1
            // and the new image takes 0, while 4 rows get 0, 3, 2, 1.
            info.uid = listSize % pickerInfos.getMaxSize();
            listSize--;
            pickerInfos.push(info);
        }

        // When the rebuilt buffer already holds four entries, the image file of the entry getLast
        // returns is deleted before the new one is added.
        if (pickerInfos.size() == pickerInfos.getMaxSize()) {
            // buffer is full: delete the file of the last entry
            var value = pickerInfos.getLast();
            var pathValue = value.rawImagePath;
            FileUtil.deleteFile(pathValue);
        }

        // Queued before the insert, so on the single worker thread the delete finishes before
        // InsertTask writes the rebuilt list.
        executor.submit(new DeleteTask(0, this));
        var info = new GalleryPickerInfo();
        info.uid = 0;
        // The row keeps the drawable as bytes, alongside the path passed in.
        info.image = GallerySelectUtil.toByteArray(drawable);
        info.rawImagePath = path;
        pickerInfos.push(info);
        executor.submit(new InsertTask(this, pickerInfos, 0));

        Context context = this.context;
        String id = EVENT_ID_SETTINGS_IMAGE_ADDED;
        String logData = String.valueOf(recentImages.getList().size());
        // Records the current size of recentImages under the event key as a string, e.g. "3".
        AppStorage.getPreferencesEditor(context, PREF_FILE_NAME).putString(id, logData).apply();
    }

    public void selectImage(int index) {
        // The index is stored before the lookup, so it stays set even when the steps below fail.
        selectedImageIndex.set(index);
        try {
            var info = (GalleryPickerInfo) getImageDao()
                    .getGalleryPickerInfoListAscending().get(index);
            Log.i(TAG, "selectImage: order " + info.order);
            var sPath = info.rawImagePath;

            var backGroundImageName = sPath;
            // The chosen image is copied to segbackground.jpg in app files, then also written to
            // the vendor background directory.
            FileUtil.copyFile(backGroundImageName,
                    context.getFilesDir().getCanonicalPath()
                            + File.separator + "segbackground.jpg");

            var dumpBackgroundPath = "/data/vendor/segbackground";
            var fileName = "segbackground.jpg";
            ImageUtil.getInstance().saveAsJpegFromUriWithPermission(context,
                    backGroundImageName, dumpBackgroundPath, fileName);

        } catch (Exception e) {
            com.samsung.android.vtcamerasettings.util.StringLogUtil.logError(e, new StringBuilder("selectImage: wrote error "), TAG);
        }
    }

    public ArrayList<String> getDecryptedPackages() {
        var settingsDao = getSettingsDao();
        final var encryptedRaw = settingsDao.getAllPackageNames();
        ArrayList<String> decryptedList = new ArrayList<>();
        var list = (ArrayList<String>) encryptedRaw;
        for (var encrypted : list) {
            // Decrypts in stored order, one output entry per input entry.
            String decrypted = AesCipherUtil.decrypt(encrypted);
            decryptedList.add(decrypted);
        }
        return decryptedList;
    }
}
