/*
 * Drives the backup and restore broadcast flow end to end against a fake documents provider whose
 * tree lives in a temp directory. request broadcasts the REQUEST action and polls until the
 * matching RESPONSE broadcast appears. freshInstall wipes databases, preferences and files between
 * backup and restore. userSettings builds state through the app's own repository and view models.
 * rows and settings snapshot that state as strings, so the restored state can be compared with the
 * state before backup. The tests cover a full round trip; cancel, missing URIs and a wrong session
 * key; and a restore that merges with images already on the device while skipping a feature it
 * lacks.
 */
package com.samsung.android.vtcamerasettings.receiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.Settings;

import app.appinfo.AppInfoRepository;
import app.appinfo.AppInfoRepositoryTest;
import app.feature.FeatureFlags;
import app.viewmodel.ColorPickerViewModel;
import app.viewmodel.SegmentationViewModel;

import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.model.AppInfoDataBase;
import com.samsung.android.vtcamerasettings.model.AppInfoStgDataBase;
import com.samsung.android.vtcamerasettings.model.entity.ColorPickerInfo;
import com.samsung.android.vtcamerasettings.model.entity.GalleryPickerInfo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmartSwitchReceiverTest {
    /**
     * Used both in the ProviderInfo registration and in setupContentProvider, and as the tree
     * authority in document().
     */
    private static final String AUTHORITY = "test.backup.documents";
    /**
     * Default shared-preferences name; settings() snapshots this file.
     */
    private static final String PREFS = "com.samsung.android.vtcamerasettings_preferences";
    /**
     * %s takes BACKUP or RESTORE; the answer's action is the same string with REQUEST replaced by
     * RESPONSE.
     */
    private static final String ACTION = "com.samsung.android.intent.action.REQUEST_%s_VIDEO_CALL_EFFECTS";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private AppInfoRepository repository;

    /** The host's part: a document tree over a temp dir; a document id is the path under it. */
    public static class Documents extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; setUp assigns it before
         * the provider is set up.
         */
        static File dir;

        /**
         * Handles two methods. deleteDocument removes the file named by the "uri" extra's document
         * id. Every other method is treated as document creation under that parent and returns the
         * child's URI. It returns null only when a directory was requested and mkdirs returned
         * false.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Uri parent = extras.getParcelable("uri");
            File file = new File(dir, DocumentsContract.getDocumentId(parent));
            if (method.equals("android:deleteDocument")) {
                file.delete();
                return new Bundle();
            }
            // Child ids are paths: parent "root" with display name "backup" gives "root/backup",
            // backed by dir/root/backup.
            String id = DocumentsContract.getDocumentId(parent) + "/" + extras.getString("_display_name");
            File file2 = new File(dir, id);
            // A non-directory counts as made without touching disk; the file appears when the
            // output supplier first opens a FileOutputStream on it.
            boolean made = !DocumentsContract.Document.MIME_TYPE_DIR.equals(extras.getString("mime_type")) || file2.mkdirs();
            Uri uri = DocumentsContract.buildDocumentUriUsingTree(parent, id);
            // streams go through the resolver's registry: a ParcelFileDescriptor needs JVM opens this build lacks
            ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
            // Each supplier opens a new stream per call; the output side truncates an existing
            // file, since FileOutputStream is opened without append.
            resolver.registerOutputStreamSupplier(uri, () -> stream(file2, true));
            resolver.registerInputStreamSupplier(uri, () -> stream(file2, false));
            Bundle out = new Bundle();
            out.putParcelable("uri", uri);
            return made ? out : null;
        }

        @SuppressWarnings("unchecked")
        private static <T> T stream(File file, boolean out) {
            try {
                return (T) (out ? new FileOutputStream(file) : new FileInputStream(file));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        Documents.dir = tmp.newFolder("host");
        // The tree's root document; every URI handed to the receiver is built under it.
        new File(Documents.dir, "root").mkdirs();
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.packageName = app.getPackageName();
        info.name = Documents.class.getName();
        // The ProviderInfo and the PROVIDER_INTERFACE intent filter make the authority resolvable
        // as a documents provider, not just a plain content provider.
        shadowOf(app.getPackageManager()).addOrUpdateProvider(info);
        shadowOf(app.getPackageManager()).addIntentFilterForProvider(new ComponentName(app, Documents.class),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        Robolectric.setupContentProvider(Documents.class, AUTHORITY);
        repository = freshInstall();
        // These menus gate which settings take part in backup and restore; the last test switches
        // beauty off again before restoring.
        for (BooleanKey key : List.of(BooleanKey.SETTINGS_AUTO_FRAMING_MODE_MENU, BooleanKey.SETTINGS_COLOR_TONE_MODE_MENU,
                BooleanKey.SETTINGS_BEAUTY_MODE_MENU, BooleanKey.SETTINGS_SEGMENTATION_ONLY_ME_MODE_MENU)) {
            FeatureFlags.getInstance().booleanFlags.put(key, true);
        }
    }

    /** An empty data dir, databases and prefs, and the repository started as the Application does. */
    private AppInfoRepository freshInstall() throws Exception {
        // Both database singletons are closed before their files are deleted, so no open
        // connection keeps using the removed files.
        AppInfoDataBase.getInstance(app).close();
        AppInfoStgDataBase.getInstance(app).close();
        for (String db : app.databaseList()) app.deleteDatabase(db);
        // list() is null when the directory does not exist yet, hence the empty-array fallback.
        String[] prefs = new File(app.getDataDir(), "shared_prefs").list();
        for (String name : prefs == null ? new String[0] : prefs) {
            // Clearing through SharedPreferences also empties any instance the app already holds
            // in memory, which deleting the XML file would not.
            app.getSharedPreferences(name.replace(".xml", ""), 0).edit().clear().commit();
        }
        for (File file : app.getFilesDir().listFiles()) file.delete();
        // Both snapshots start from vset_enabled=1, so a restore that changes it shows up in
        // settings().
        Settings.System.putInt(app.getContentResolver(), "vset_enabled", 1);
        return AppInfoRepositoryTest.restart(app);
    }

    private static Uri document(String id) {
        // For example, document("root/backup/vce_setting_backup.xml") names that file inside the
        // "root" tree.
        return DocumentsContract.buildDocumentUriUsingTree(DocumentsContract.buildTreeDocumentUri(AUTHORITY, "root"), id);
    }

    /** Sends the request as the backup app does and returns the answer broadcast. */
    private Intent request(String kind, String key, int action, List<String> uris) throws Exception {
        return request(kind, key, action, uris, null);
    }

    /**
     * SAVE_URIS_FILE is always put, as null when absent. ACTION 0 runs the request, while 2 is
     * treated as a cancel in the tests below.
     */
    private Intent request(String kind, String key, int action, List<String> uris, String urisFile) throws Exception {
        Intent intent = new Intent(String.format(ACTION, kind)).putExtra("SOURCE", "host")
                .putExtra("SESSION_KEY", key).putExtra("EXPORT_SESSION_TIME", "1700")
                .putExtra("SECURITY_LEVEL", 1).putExtra("ACTION", action);
        if (uris != null) intent.putStringArrayListExtra("SAVE_PATH_URIS", new ArrayList<>(uris));
        intent.putExtra("SAVE_URIS_FILE", urisFile);
        // Clearing the recorded broadcasts keeps an answer from an earlier request from being
        // matched.
        shadowOf(app).clearBroadcastIntents();
        app.sendBroadcast(intent);
        String answer = String.format(ACTION, kind).replace("REQUEST", "RESPONSE");
        // Polls up to 500 rounds with 10 ms sleeps, about five seconds, idling the main looper
        // each round so posted work runs.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if (answer.equals(sent.getAction())) {
                    // Serves as a barrier: the answer is returned only after the executor has run
                    // an empty task submitted after the answer was seen.
                    AppInfoRepository.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
                    // Every answer must echo the SOURCE extra sent in the request.
                    assertEquals("host", sent.getStringExtra("SOURCE"));
                    return sent;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer to " + intent);
    }

    /** The host hands back the tree root followed by every document under it. */
    private List<String> backedUpDocuments() throws Exception {
        // The root comes first, then each regular file relativized to dir; dir/root/backup/x.jpg
        // becomes document("root/backup/x.jpg").
        List<String> uris = new ArrayList<>(List.of(document("root").toString()));
        try (var files = Files.walk(new File(Documents.dir, "root").toPath())) {
            files.filter(Files::isRegularFile).forEach(p -> uris.add(
                    document(Documents.dir.toPath().relativize(p).toString()).toString()));
        }
        return uris;
    }

    /** Adds an image as the gallery picker does: a file segbackground_<yyyyMMddHHmmss>.jpg, then the repository. */
    private void addImage(String time, int width) throws Exception {
        // The time part orders the images; the differing widths give the two files different
        // bytes.
        File image = new File(app.getFilesDir(), "segbackground_" + time + ".jpg");
        ImageIO.write(new BufferedImage(width, 6, BufferedImage.TYPE_INT_RGB), "jpg", image);
        repository.insertRecentImage(new BitmapDrawable(app.getResources(), BitmapFactory.decodeFile(image.getPath())), image.getPath());
        // Waits until the repository's insert has run on its executor, so later snapshots include
        // the row.
        AppInfoRepository.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
    }

    /** Two images, a colour and non-default settings, made through the app's own paths. */
    private void userSettings() throws Exception {
        addImage("20260101120001", 8);
        addImage("20260101120002", 16);
        ColorPickerInfo color = new ColorPickerInfo();
        color.uid = 4;
        color.color = 0xff123456;
        repository.getImageDao().insertColorPickerInfo(List.of(color));
        // The colour goes both into the table and onto recentColors, as the picker records it.
        repository.recentColors.push(color.color);
        ColorPickerViewModel picker = new ColorPickerViewModel(app);
        picker.selectColor(3);
        picker.selectImage(1);
        SegmentationViewModel.setVideoCallEffectsEnabled(false);
        // the settings observer's write; its query of Settings.System finds no cursor under Robolectric
        app.getSharedPreferences(PREFS, 0).edit().putBoolean("vset_segmentation_enabled", false).commit();
        SegmentationViewModel.setSegmentationMode(5);
        new SegmentationViewModel(app).setShowOnlyMeEnabled(true);
        repository.setBlurLevel(2);
        repository.setAeExposureCompensation(-2);
        repository.setBeautyLevel(3);
        repository.setWbLevel(4);
    }

    private String rows() {
        // Snapshot in the form "uid#path,... / uid#color,...", in the DAO's list order, so uids,
        // order and paths must all survive restore.
        List<GalleryPickerInfo> images = repository.getImageDao().getGalleryPickerInfoList();
        List<ColorPickerInfo> colors = repository.getImageDao().getRecentColorPickerInfoList();
        return images.stream().map(i -> i.uid + "#" + i.rawImagePath).collect(Collectors.joining(",")) + " / "
                + colors.stream().map(c -> c.uid + "#" + c.color).collect(Collectors.joining(","));
    }

    private String settings() {
        Map<String, ?> prefs = new TreeMap<>(app.getSharedPreferences(PREFS, 0).getAll());
        // Left out of the comparison because userSettings writes it by hand rather than through
        // the app's path.
        prefs.remove("vset_segmentation_enabled");
        // A value of -1 means the setting is unset.
        return prefs + " vset_enabled=" + Settings.System.getInt(app.getContentResolver(), "vset_enabled", -1);
    }

    @Test
    public void backupRestoredIntoAFreshInstallGivesBackSettingsImagesAndRows() throws Exception {
        userSettings();
        // The later image's bytes are kept to prove the restored file is byte-identical.
        byte[] image = Files.readAllBytes(new File(app.getFilesDir(), "segbackground_20260101120002.jpg").toPath());
        String rows = rows();
        String settings = settings();

        Intent backup = request("BACKUP", "session-key", 0, List.of(document("root").toString()));
        assertEquals(0, backup.getIntExtra("RESULT", -1));
        assertEquals(0, backup.getIntExtra("ERR_CODE", -1));
        assertEquals("1700", backup.getStringExtra("EXPORT_SESSION_TIME"));
        File xml = new File(Documents.dir, "root/backup/vce_setting_backup.xml");
        // The settings XML must be non-empty and must not contain "vset_setting".
        assertTrue(xml.length() > 0 && !new String(Files.readAllBytes(xml.toPath())).contains("vset_setting"));
        // Images are exported under a ".backup.jpg" name beside the XML.
        assertTrue(new File(Documents.dir, "root/backup/segbackground_20260101120002.backup.jpg").exists());
        // The app's local backup staging directory must be empty once the answer is sent.
        assertEquals(0, new File(app.getDataDir(), "backup").list().length);

        repository = freshInstall();
        Intent restore = request("RESTORE", "session-key", 0, backedUpDocuments());
        assertEquals(0, restore.getIntExtra("RESULT", -1));
        assertEquals(0, restore.getIntExtra("ERR_CODE", -1));
        // REQ_SIZE must be positive on a successful restore.
        assertTrue(restore.getIntExtra("REQ_SIZE", 0) > 0);
        assertArrayEquals(image, Files.readAllBytes(new File(app.getFilesDir(), "segbackground_20260101120002.jpg").toPath()));
        assertEquals(rows, rows());
        assertEquals(settings, settings());
    }

    @Test
    public void cancelMissingUrisAndWrongKeyGiveTheErrorAnswer() throws Exception {
        repository.setBlurLevel(2);
        String root = document("root").toString();
        // Action 2 answers RESULT 1 with ERR_CODE 3 and creates no backup folder.
        Intent cancel = request("BACKUP", "session-key", 2, List.of(root));
        assertEquals(1, cancel.getIntExtra("RESULT", -1));
        assertEquals(3, cancel.getIntExtra("ERR_CODE", -1));
        assertFalse(new File(Documents.dir, "root/backup").exists());
        // Without SAVE_PATH_URIS or a URIs file the answer is RESULT 1 with ERR_CODE 1.
        Intent noUris = request("BACKUP", "session-key", 0, null);
        assertEquals(1, noUris.getIntExtra("RESULT", -1));
        assertEquals(1, noUris.getIntExtra("ERR_CODE", -1));

        // A real backup runs first so the wrong-key restore below has files to find.
        request("BACKUP", "session-key", 0, List.of(root));
        repository = freshInstall();
        String settings = settings();
        // the restore's documents listed in a JSON file, as the host may hand them over
        Uri list = Uri.parse("content://" + AUTHORITY + "/uris.json");
        // Builds the shape {"dataList":[{"docUri":"..."},...]} with one entry per backed-up
        // document.
        String json = backedUpDocuments().stream().map(u -> "{\"docUri\":\"" + u + "\"}")
                .collect(Collectors.joining(",", "{\"dataList\":[", "]}"));
        shadowOf(app.getContentResolver()).registerInputStream(list, new ByteArrayInputStream(json.getBytes()));
        // The key differs from the backup's "session-key", so restore answers ERR_CODE 3 and
        // leaves settings as freshInstall left them.
        Intent wrong = request("RESTORE", "other-key", 0, null, list.toString());
        assertEquals(1, wrong.getIntExtra("RESULT", -1));
        assertEquals(3, wrong.getIntExtra("ERR_CODE", -1));
        assertEquals(settings, settings());
        // Even the refused restore leaves no settings XML in the host tree.
        assertFalse(new File(Documents.dir, "root/backup/vce_setting_backup.xml").exists());
    }

    @Test
    public void restoreKeepsTheDevicesOwnImagesAndSkipsFeaturesItLacks() throws Exception {
        userSettings();
        request("BACKUP", "session-key", 0, List.of(document("root").toString()));
        repository = freshInstall();
        // an older image whose file is gone since: dropped, the rest of the list and settings restore
        addImage("20260202110000", 4);
        // The row stays but its file is gone, so restore drops this entry.
        new File(app.getFilesDir(), "segbackground_20260202110000.jpg").delete();
        addImage("20260202120000", 4);
        // With beauty switched off on this device, its backed-up level is skipped while white
        // balance still restores.
        FeatureFlags.getInstance().booleanFlags.put(BooleanKey.SETTINGS_BEAUTY_MODE_MENU, false);
        request("RESTORE", "session-key", 0, backedUpDocuments());
        List<GalleryPickerInfo> images = repository.getImageDao().getGalleryPickerInfoListAscending();
        // Restored images take uids 0 and 1, later stamp first, and the device's surviving image
        // follows at 2. The regex keeps only the time stamp between the last underscore and
        // ".jpg".
        assertEquals(List.of("0:20260101120002", "1:20260101120001", "2:20260202120000"), images.stream()
                .map(i -> i.uid + ":" + i.rawImagePath.replaceAll(".*_|\\.jpg", "")).collect(Collectors.toList()));
        assertEquals(0, repository.getBeautyLevel());
        assertEquals(4, repository.getWbLevel());
    }
}
