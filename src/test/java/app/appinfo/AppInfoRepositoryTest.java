/*
 * Robolectric tests of AppInfoRepository against its real Room databases, built from the seeded
 * assets. restart puts the singleton back to a first start: it clears its in-memory lists and
 * indexes and drops both database singletons, then calls init, so each test starts from the seeded
 * content. The tests then check that allow-list answers use encrypted package names, that picker
 * data goes through the repository's background executor, that the converter round-trips, and that
 * a version 2 file migrates to the current schema. The country property is global, so @After
 * clears it.
 */
package app.appinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SemSystemProperties;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import org.robolectric.RuntimeEnvironment;

import app.crypto.AesCipherUtil;

import com.samsung.android.vtcamerasettings.model.AppInfoDataBase;
import com.samsung.android.vtcamerasettings.model.AppInfoStgDataBase;
import com.samsung.android.vtcamerasettings.model.RingBuffer;
import com.samsung.android.vtcamerasettings.model.entity.ColorPickerInfo;
import com.samsung.android.vtcamerasettings.model.entity.GalleryPickerInfo;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInfoRepositoryTest {
    /**
     * The only package the seeded allow list holds, as the first test's assertions show.
     */
    private static final String TACHYON = "com.google.android.apps.tachyon";

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        // SemSystemProperties is process-wide, so the country set by the bounds test would
        // otherwise leak into later tests.
        SemSystemProperties.set(SemSystemProperties.COUNTRY_ISO, null);
    }

    private AppInfoRepository start() {
        return restart(context);
    }

    /** The program's start again: both databases from the seeded assets, then init. */
    public static AppInfoRepository restart(Context context) {
        AppInfoRepository repository = AppInfoRepository.instance;
        // The repository is a singleton that outlives a single test, so every field that init or
        // an earlier test fills is cleared before init runs again.
        repository.context = null;
        repository.recentColors.clear();
        repository.recentImages.clear();
        repository.selectedImageIndex.set(0);
        repository.selectedColorIndex.set(0);
        // Nulling both database singletons first makes getInstance open fresh databases instead of
        // returning the ones from an earlier start.
        AppInfoDataBase.instance = null;
        AppInfoStgDataBase.instance = null;
        repository.init(context, AppInfoDataBase.getInstance(context), AppInfoStgDataBase.getInstance(context));
        return repository;
    }

    @Test
    public void seededAllowListAnswersAndPickerDataIsStoredAndReadBack() throws Exception {
        AppInfoRepository repository = start();

        // init encrypted the seeded package names; the allow list answers for them
        String encrypted = AesCipherUtil.encrypt(TACHYON);
        // The DAO returns the stored ciphertext, so the expected value is the encryption of the
        // plain name; the comparison only holds because encrypting the same name always gives the
        // same text.
        assertEquals(List.of(encrypted), repository.getSettingsDao().getAllPackageNames());
        assertTrue(repository.isAvailable());
        // An unlisted name is rejected even though it is encrypted the same way, so the answer
        // comes from the table content and not from the format.
        assertTrue(repository.isSupportedPackage(encrypted, "1"));
        assertFalse(repository.isSupportedPackage(AesCipherUtil.encrypt("com.example.unknown"), "1"));
        // Unlike the DAO, this cursor yields the plain package name, so the cursor path decrypts;
        // try-with-resources closes it.
        try (Cursor cursor = repository.getSupportedAllowlistCursor()) {
            assertEquals(1, cursor.getCount());
            assertEquals(TACHYON, cursor.getString(cursor.getColumnIndexOrThrow("package_name")));
        }
        // The seeded row allows five functions, returned in this order.
        assertEquals(List.of("background", "autoFraming", "beauty", "colorTone", "reaction"),
                repository.getAllowedValues(encrypted));

        // four default colours on first start; a stored colour reads back first
        assertEquals(4, repository.recentColors.size());
        ColorPickerInfo color = new ColorPickerInfo();
        color.uid = 4;
        color.color = 0xff123456;
        repository.getImageDao().insertColorPickerInfo(List.of(color));
        assertEquals(0xff123456, repository.getImageDao().getColors().get(0));

        // a recent image goes to the gallery table through the repository's worker
        File file = new File(context.getFilesDir(), "segbackground_1.jpg");
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(),
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        repository.insertRecentImage(drawable, file.getPath());
        // An empty task submitted after the insert works as a barrier only because the test relies
        // on the executor running tasks in submission order; the 5-second bound fails the test
        // instead of hanging it.
        AppInfoRepository.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        RingBuffer<GalleryPickerInfo> images = repository.getGalleryPickerInfo();
        assertEquals(1, images.size());
        assertEquals(file.getPath(), images.get(0).rawImagePath);
        // The insert updates both the gallery table and the in-memory recentImages, each by
        // exactly one entry.
        assertEquals(1, repository.recentImages.size());
    }

    @Test
    public void allowListBoundsRejectListedCountryAndOtherVersions() {
        AppInfoRepository repository = start();
        String encrypted = AesCipherUtil.encrypt(TACHYON);
        // Writing through the open helper bypasses the DAOs, so each bound can be changed directly
        // on the seeded row.
        SupportSQLiteDatabase db = repository.dataBase.getOpenHelper().getWritableDatabase();

        // With the country property cleared in @After, the check already fails against this list;
        // setting the country to DE, outside the list, makes it pass again.
        db.execSQL("UPDATE AllowedAppInfo SET unsupported_countries = '[KR, US]'");
        assertFalse(repository.isSupportedPackage(encrypted, "1"));
        SemSystemProperties.set(SemSystemProperties.COUNTRY_ISO, "DE");
        assertTrue(repository.isSupportedPackage(encrypted, "1"));

        // The UPDATEs accumulate: only the named columns change, so the country list still holds
        // KR and US while the country is DE. A minimum app version of 1601 is above the version
        // the check sees, so isAvailable turns false.
        db.execSQL("UPDATE AllowedAppInfo SET minimum_supported_app_version = 1601");
        assertFalse(repository.isAvailable());
        // The app bound is relaxed to 0 while the unihal minimum rises to 1.5, above the unihal
        // version seen in this run, so the package is rejected.
        db.execSQL("UPDATE AllowedAppInfo SET minimum_supported_app_version = 0, minimum_supported_unihal_version = 1.5");
        assertFalse(repository.isSupportedPackage(encrypted, "1"));
        // With both version bounds at 0, allowed = 0 alone is enough to make isAvailable false.
        db.execSQL("UPDATE AllowedAppInfo SET minimum_supported_unihal_version = 0, allowed = 0");
        assertFalse(repository.isAvailable());
    }

    @Test
    public void converterReadsBackWhatItWrites() {
        // Round trips hold for empty arrays too. join(null) reads back as an empty array, not
        // null, while toStringArray of an empty list gives null, so the two directions treat
        // emptiness differently.
        assertArrayEquals(new int[]{1, 2, 3}, ArrayConverter.parseIntArray(ArrayConverter.toText(new int[]{1, 2, 3})));
        assertArrayEquals(new int[0], ArrayConverter.parseIntArray(ArrayConverter.toText(new int[0])));
        assertArrayEquals(new String[]{"a", "b"}, ArrayConverter.splitSemicolon(ArrayConverter.join(new String[]{"a", "b"})));
        assertArrayEquals(new String[0], ArrayConverter.splitSemicolon(ArrayConverter.join(null)));
        assertNull(ArrayConverter.toStringArray(List.of()));
    }

    /** A version 2 file is migrated step by step to the schema that Room validates at version 9. */
    @Test
    public void migrationsBringAVersionTwoFileToTheCurrentSchema() throws Exception {
        // The Application's start has already opened the current database: begin from none.
        AppInfoDataBase.getInstance(context).close();
        // Deleting first guarantees that the helper below finds no file and creates one at version
        // 2.
        context.deleteDatabase("allowedAppInfoDatabase");
        File file = context.getDatabasePath("allowedAppInfoDatabase");
        file.getParentFile().mkdirs();
        // The framework helper with Callback(2) runs onCreate on the new file and records schema
        // version 2, the starting point Room must migrate from.
        SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(context).name(file.getName())
                        .callback(new SupportSQLiteOpenHelper.Callback(2) {
                            @Override
                            public void onCreate(SupportSQLiteDatabase db) {
                                // This version 2 schema lacks the encrypted and allowedFunctions
                                // columns that the migrations must add.
                                db.execSQL("CREATE TABLE AllowedAppInfo (uid INTEGER PRIMARY KEY NOT NULL, package_name TEXT, unsupported_countries TEXT, unsupported_sales TEXT, minimum_supported_unihal_version REAL NOT NULL, maximum_supported_unihal_version REAL NOT NULL, minimum_supported_app_version INTEGER NOT NULL, maximum_supported_app_version INTEGER NOT NULL, allowed INTEGER NOT NULL, enabled INTEGER NOT NULL, segmentation_mode INTEGER NOT NULL, mode_arguments TEXT, installed INTEGER NOT NULL, reserved1 TEXT, reserved2 TEXT, reserved3 TEXT, reserved4 TEXT, reserved5 TEXT)");
                                db.execSQL("CREATE TABLE VsetAppInfo (uid INTEGER NOT NULL, policy_version TEXT, enabled INTEGER NOT NULL, segmentation_mode INTEGER NOT NULL, mode_arguments TEXT, reserved1 TEXT, reserved2 TEXT, reserved3 TEXT, reserved4 TEXT, reserved5 TEXT, PRIMARY KEY(uid))");
                                // A single row holding a plain package name, which the migration
                                // path must keep and encrypt.
                                db.execSQL("INSERT INTO AllowedAppInfo VALUES (1, 'com.example.kept', '[]', '[]', 0, 99, 0, 9999, 1, 1, 0, '[]', 0, NULL, NULL, NULL, NULL, NULL)");
                            }

                            // Left empty because the file is only ever created here, never
                            // upgraded.
                            @Override
                            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                            }
                        }).build());
        // Opening for writing forces onCreate to run, and both closes release the file before Room
        // opens it.
        helper.getWritableDatabase().close();
        helper.close();

        // Room finds version 2 on disk and applies its migrations in order up to version 9 while
        // the repository starts.
        AppInfoRepository repository = start();

        SupportSQLiteDatabase db = repository.dataBase.getOpenHelper().getReadableDatabase();
        assertEquals(9, db.getVersion());
        // The query fails if the migrations did not add these columns; the migrated row's
        // encrypted flag must read "1".
        try (Cursor cursor = db.query("SELECT encrypted, allowedFunctions FROM AllowedAppInfo")) {
            assertTrue(cursor.moveToFirst());
            assertEquals("1", cursor.getString(0));
        }
        assertEquals(List.of(AesCipherUtil.encrypt("com.example.kept")), repository.getSettingsDao().getAllPackageNames());
    }
}
