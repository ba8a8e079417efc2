package com.samsung.android.vtcamerasettings.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.content.pm.*;
import android.database.*;
import android.graphics.Bitmap;
import android.graphics.drawable.*;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import app.appinfo.AppInfoRepository;
import app.appinfo.AppInfoRepositoryTest;
import app.dialog.AllowNetworkDialog;
import app.feature.FeatureFlags;
import app.settings.*;
import com.samsung.android.vtcamerasettings.ColorPickerActivity;
import com.samsung.android.vtcamerasettings.GalleryPickerActivity;
import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.about.VTAboutActivity;
import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.model.AppInfoDataBase;
import com.samsung.android.vtcamerasettings.model.AppInfoStgDataBase;
import com.samsung.android.vtcamerasettings.settings.customview.*;
import deviceid.*;
import android.os.SemSystemProperties;
import app.databinding.AboutBindingBase;
import java.util.function.BooleanSupplier;

import java.io.*;
import java.time.ZonedDateTime;
import java.util.concurrent.TimeUnit;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** The settings screen opened with the intent MainActivity sends, and the About page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();
    private final String pkg = context.getPackageName();
    /**
     * The same singleton the activity reads, so tests can inspect its recentImages list and
     * database directly.
     */
    private final AppInfoRepository repo = AppInfoRepository.instance;
    /**
     * Created anew in reset() for every test and closed in stopServer().
     */
    private StubUpdateServer server;

    @Before
    public void reset() throws Exception {
        // The previous test's stopServer() cleared the repository's context and databases, so this
        // must run before the activity is built.
        AppInfoRepositoryTest.restart(context);
        // Flags live in the FeatureFlags singleton and outlast a test, so the colour, image and
        // allowed-apps menus are switched on again here every time.
        for (BooleanKey key : new BooleanKey[] {BooleanKey.SETTINGS_BACKGROUND_COLOR_CONFIGURATION_MENU,
                BooleanKey.SETTINGS_BACKGROUND_IMAGE_CONFIGURATION_MENU, BooleanKey.SETTINGS_AVAILABLE_APPS_MENU}) {
            FeatureFlags.getInstance().booleanFlags.put(key, true);
        }
        ShadowContentResolver.registerProviderInternal("settings", new SystemSettings());
        // The master switch starts on; masterSwitchWritesSettingAndCategoriesFollow sets 0 itself
        // before opening.
        Settings.System.putInt(resolver, "vset_enabled", 1);
        // Tests detect a newly shown dialog by these fields going from null to non-null, so
        // leftovers from an earlier test must be cleared.
        DialogHolder.INSTANCE.dialog = null;
        AllowNetworkDialog.INSTANCE.dialog = null;
        // Marking the last update check as now keeps open() from checking.
        // forcedUpdateDialogWhenMajorVersionIsNewer removes this key, and
        // chinaAsksNetworkConsentOncePerDay moves it two days back, to trigger those paths.
        stub().edit().clear().putString("UpdateCheckTime", ZonedDateTime.now().toString()).commit();
        server = new StubUpdateServer();
        // The update code reads its server URL through SemSystemProperties, so each test's
        // requests reach its own server.
        SemSystemProperties.set(StubUpdateServer.URL_KEY, server.url());
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        repo.context = null; // the next Application start builds fresh databases
        // The database singletons are cleared together with the repository context, so no test
        // sees rows written by an earlier one.
        AppInfoDataBase.instance = null;
        AppInfoStgDataBase.instance = null;
    }

    private ActivityController<SettingsActivity> start() {
        Intent intent = new Intent("samsung.intentfilter.vtcamerasettings.segmentation").setPackage(pkg);
        // Fails early if the manifest no longer maps this action to SettingsActivity within the
        // package.
        assertEquals(SettingsActivity.class.getName(), context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // setup() takes the activity through create, start, resume and visible; the returned
        // controller lets tests pause and resume it later.
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        // Runs the work the activity posted while starting, so views and preferences are bound
        // before assertions.
        idle(0);
        return c;
    }

    private SettingsActivity open() {
        return start().get();
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due;
        // idle(0) runs only tasks already due.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static String title(SettingsActivity a) {
        return a.binding.toolbar.getTitle().toString();
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    private String str(int id) {
        return context.getString(id);
    }

    private SharedPreferences prefs() {
        // The preferences file the settings screen writes its values to; mode 0 is MODE_PRIVATE.
        return context.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0);
    }

    private SettingsFragment fragment(SettingsActivity a) {
        // The fragment sits in the container R.id.settings; the cast fails if a different fragment
        // type is placed there.
        return (SettingsFragment) a.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    @Test
    public void opens() {
        SettingsActivity a = open();
        assertEquals(str(R.string.app_name), title(a));
        SettingsFragment f = fragment(a);
        float density = a.getResources().getDisplayMetrics().density;
        int width = a.getResources().getConfiguration().screenWidthDp;
        // Worked example: at density 1 and a 320 dp screen, the list padding is 10 px and the
        // switch bar is (320 - 20) * 1 = 300 px wide.
        assertEquals((int) (10 * density), f.getListView().getPaddingLeft());
        assertEquals((int) ((width - 20) * density), a.binding.switchBar.getLayoutParams().width);
        // the component follows the repository's answer
        ComponentName settings = new ComponentName(context, SettingsActivity.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, context.getPackageManager().getComponentEnabledSetting(settings));
        // Marking every AllowedAppInfo row as not allowed makes updateComponentEnabled disable the
        // activity component; while at least one row was allowed, it stayed enabled.
        repo.dataBase.getOpenHelper().getWritableDatabase().execSQL("UPDATE AllowedAppInfo SET allowed = 0");
        SettingsActivity.updateComponentEnabled(context);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, context.getPackageManager().getComponentEnabledSetting(settings));
    }

    @Test
    public void descriptionRowTipsLinkAndBatteryNotice() {
        SettingsActivity a = open();
        VideoCallEffectsDescriptionPreference d = fragment(a).findPreference("key_description");
        assertEquals(str(R.string.settings_description_background_only),
                text(d.itemView.findViewById(android.R.id.title)));
        assertEquals(View.VISIBLE, d.itemView.findViewById(android.R.id.title).getVisibility());
        // Without the Tips package installed, the link stays hidden; only the title shows.
        assertEquals(View.GONE, d.itemView.findViewById(R.id.tip_link).getVisibility()); // no Tips app
        assertNotNull(fragment(a).findPreference("notice_about_battery").getTitle());
        // The package is installed after the first screen was built, so a new activity is opened
        // to see the link.
        shadowOf(context.getPackageManager()).installPackage(info("com.samsung.android.app.tips", "1.0"));
        a = open();
        TextView link = fragment(a).<VideoCallEffectsDescriptionPreference>findPreference("key_description").itemView.findViewById(R.id.tip_link);
        assertEquals(View.VISIBLE, link.getVisibility());
        // Takes the first ClickableSpan that overlaps the start of the link text.
        ClickableSpan span = ((Spanned) link.getText()).getSpans(0, 1, ClickableSpan.class)[0];
        span.onClick(link);
        // The tap starts a service in the Tips package, not an activity, so the application's
        // started-service queue is checked.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.samsung.android.app.tips.TipsIntentService", service.getComponent().getClassName());
        assertEquals(7, service.getIntExtra("tips_extras", 0));
        assertEquals("CALL_0006", service.getStringExtra("tips_extras2"));
        span.onClick(link); // a second tap within 500 ms is ignored
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // Moves the looper clock past the 500 ms window, so the next tap counts again.
        idle(600);
        span.onClick(link);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void masterSwitchWritesSettingAndCategoriesFollow() throws Exception {
        Settings.System.putInt(resolver, "vset_enabled", 0);
        SettingsActivity a = open();
        SettingsFragment f = fragment(a);
        assertFalse(a.binding.switchBar.isChecked());
        // Turning the switch on writes vset_enabled, the vset_segmentation_enabled preference and
        // the "1" event value, and enables the image row and the allowed-apps entries.
        a.binding.switchBar.performClick();
        idle(0);
        assertEquals(1, Settings.System.getInt(resolver, "vset_enabled"));
        assertTrue(prefs().getBoolean("vset_segmentation_enabled", false));
        assertEquals("1", prefs().getString("EVENT_ID_SETTINGS_VIDEO_CALL_EFFECTS_61100", null));
        assertTrue(f.imagePreference.isEnabled());
        assertTrue(f.allowedAppsCategory.getPreference(0).isEnabled());
        // A second click reverses each of these, and the dependent rows become disabled again.
        a.binding.switchBar.performClick();
        idle(0);
        assertEquals(0, Settings.System.getInt(resolver, "vset_enabled"));
        assertFalse(a.binding.switchBar.isChecked());
        assertFalse(f.imagePreference.isEnabled());
        assertFalse(f.allowedAppsCategory.getPreference(0).isEnabled());
    }

    @Test
    public void colourRowSelectsPresetAndOpensPicker() {
        SettingsActivity a = open();
        ColorMultiButtonPreference row = fragment(a).colorPreference;
        // The colour row always offers four presets, whatever the repository holds.
        assertEquals(4, row.images.size());
        // Selecting the third preset stores its zero-based index, 2.
        row.buttons[2].performClick();
        // One second of looper time lets the posted click handling and the check mark update run.
        idle(1000);
        assertEquals(2, prefs().getInt("vset_color_selected_index", -1));
        assertEquals(View.VISIBLE, row.rootView.findViewById(R.id.check).getVisibility());
        row.optionButton.performClick();
        idle(1000);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("samsung.intentfilter.vtcamerasettings.colorpicker", next.getAction());
        assertEquals(ColorPickerActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Writes a 4x4 JPEG to the app's files directory and records it in the repository. Returns the
     * file so callers can check whether it was deleted.
     */
    private File addImage(String name) throws Exception {
        File file = new File(context.getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        repo.insertRecentImage(new BitmapDrawable(context.getResources(), bitmap), file.getPath());
        // An empty task submitted after the insert is waited on for up to 5 s, so the test goes on
        // only once the executor has reached it; a timeout fails the test.
        AppInfoRepository.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        return file;
    }

    @Test
    public void imageRowSelectsAndAddOpensGallery() throws Exception {
        // The names carry increasing timestamps; the second image added is the newest and takes
        // slot 0.
        addImage("segbackground_20260101000001.jpg");
        addImage("segbackground_20260101000002.jpg");
        SettingsActivity a = open();
        ImageMultiButtonPreference row = fragment(a).imagePreference;
        assertEquals(2, row.images.size());
        // Selecting the second slot stores index 1.
        row.buttons[1].performClick();
        idle(1000);
        assertEquals(1, prefs().getInt("vset_image_selected_index", -1));
        row.optionButton.performClick();
        idle(1000);
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, next.getAction());
        assertEquals(GalleryPickerActivity.class.getName(), next.getComponent().getClassName());
        // The gallery picker is started for a result, and its request code, 20002, is also passed
        // as an extra.
        assertEquals(20002, next.getIntExtra("requestCode", 0));
    }

    @Test
    public void deleteModeDeletesAfterDelayAndBackLeaves() throws Exception {
        addImage("segbackground_20260101000001.jpg");
        File second = addImage("segbackground_20260101000002.jpg");
        SettingsActivity a = open();
        SettingsFragment f = fragment(a);
        ImageMultiButtonPreference row = f.imagePreference;
        // A long press enters delete mode: the toolbar title changes and the master switch is
        // disabled.
        row.buttons[0].performLongClick();
        idle(0);
        assertEquals(str(R.string.setting_title_delete_background_image), title(a));
        assertFalse(a.binding.switchBar.isEnabled());
        // This first tap, followed by one second of looper time, leaves both images in place.
        row.buttons[0].performClick();
        idle(1000);
        assertEquals(2, repo.recentImages.size());
        // A real one-second sleep, which the looper clock does not see, comes before the next tap;
        // only after it is an image removed.
        Thread.sleep(1000);
        row.buttons[0].performClick();
        idle(1000);
        assertEquals(1, repo.recentImages.size());
        // The removal reaches both the in-memory list and the gallery-picker table.
        assertEquals(1, repo.getImageDao().getGalleryPickerInfoList().size());
        assertFalse(second.exists()); // newest image sits in slot 0
        await(() -> row.images.size() == 1); // Room tells the observer on its own executor
        // In delete mode, Back returns to the normal screen instead of finishing the activity.
        a.getOnBackPressedDispatcher().onBackPressed();
        idle(0);
        assertEquals(str(R.string.app_name), title(a));
        assertTrue(a.binding.switchBar.isEnabled());
        assertFalse(a.isFinishing());
        // The delete menu item shows again because one image remains.
        assertTrue(f.deleteBackgroundImageItem.isVisible());
        // The menu item puts the fragment in screen mode 2 and hides itself; the home button
        // brings it back to mode 1.
        assertTrue(a.binding.toolbar.getMenu().performIdentifierAction(R.id.menu_delete_background_image, 0));
        idle(0);
        assertEquals(2, f.modeViewModel.getScreenMode());
        assertFalse(f.deleteBackgroundImageItem.isVisible());
        assertTrue(shadowOf(a).clickMenuItem(android.R.id.home));
        assertEquals(1, f.modeViewModel.getScreenMode());
    }

    private static final String DUO = "com.google.android.apps.tachyon";

    private static PackageInfo info(String pkg, String versionName) {
        // Every package built here gets the label "Duo", including the Tips package installed in
        // descriptionRowTipsLinkAndBatteryNotice.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = "Duo";
        return info;
    }

    private void install(String versionName, boolean launcher) throws Exception {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        pm.installPackage(info(DUO, versionName));
        // A coloured icon lets the test check that the row shows an icon.
        pm.setApplicationIcon(DUO, new ColorDrawable(0xff00ff00));
        // Only with a MAIN/LAUNCHER activity does tapping the row open the app; without one, the
        // row opens the store page.
        if (launcher) {
            ComponentName main = new ComponentName(DUO, DUO + ".Main");
            pm.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    @Test
    public void allowedAppsListed() throws Exception {
        ActivityController<SettingsActivity> c = start();
        PreferenceCategory apps = fragment(c.get()).allowedAppsCategory;
        String empty = str(R.string.settings_allowed_app_list_empty_description);
        assertEquals(empty, apps.getPreference(0).getTitle().toString()); // not installed
        install("0.9", false);
        // The list is rebuilt on resume, so pausing and resuming picks up the package just
        // installed.
        c.pause().resume();
        // Version "0.9" has major 0, so the row still shows the empty-list text.
        assertEquals(empty, apps.getPreference(0).getTitle().toString()); // a stub (major 0) is skipped
        // Version "200.1" has major 200, which is listed under the key "allowedList." plus the
        // package name.
        install("200.1", false);
        c.pause().resume();
        Preference duo = apps.getPreference(0);
        assertEquals("allowedList." + DUO, duo.getKey());
        assertEquals("Duo", duo.getTitle().toString());
        assertNotNull(duo.getIcon());
        duo.performClick(); // no launcher entry: the store page
        assertEquals("market://details?id=" + DUO, shadowOf(c.get()).getNextStartedActivity().getDataString());
        install("200.1", true);
        c.pause().resume();
        apps.getPreference(0).performClick();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(DUO, next.getComponent().getPackageName());
        // The app is started in a new task.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private SharedPreferences stub() {
        // Holds UpdateCheckTime and the known versionCode that the menu badge and the update
        // dialog read.
        return context.getSharedPreferences("UpdateStub", 0);
    }

    @Test
    public void overflowMenuBadgeAndAboutPage() {
        // 160001001 is one above the installed 160001000, so the About item gets the " N" suffix.
        stub().edit().putInt("versionCode", 160001001).commit(); // a newer build is known
        SettingsActivity a = open();
        Menu menu = a.binding.toolbar.getMenu();
        String about = "About " + str(R.string.app_name);
        assertEquals(about + " N", menu.findItem(R.id.menu_more).getTitle().toString());
        assertFalse(menu.findItem(R.id.menu_delete_background_image).isVisible()); // no image yet
        stub().edit().putInt("versionCode", 160001000).commit(); // the installed one
        a.invalidateOptionsMenu();
        idle(0);
        // When the known version equals the installed one, the suffix disappears after the menu is
        // rebuilt.
        assertEquals(about, menu.findItem(R.id.menu_more).getTitle().toString());
        assertTrue(menu.performIdentifierAction(R.id.menu_more, 0));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VTAboutActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aboutPageChecksForUpdates() throws Exception {
        VTAboutActivity a = Robolectric.buildActivity(VTAboutActivity.class).setup().get();
        AboutBindingBase b = a.binding;
        // The version line shows the installed version name, 1.6.00.1.
        assertEquals("Version 1.6.00.1", text(b.aboutVersion));
        assertEquals(R.id.upper_margin, b.upperMargin.getId());
        // The server has no entry for this package yet, so the check ends in the failed state.
        await(() -> b.aboutProgressUpdate.getVisibility() == View.GONE); // server knows no such app
        assertEquals(str(R.string.about_check_failed), text(b.aboutTextviewVersionUpdate));
        server.add(pkg, 160001000, "1.6.00.1");
        b.aboutButtonRetry.performClick();
        // While a retry is running, the retry button hides and the progress bar shows.
        assertEquals(View.GONE, b.aboutButtonRetry.getVisibility());
        assertEquals(View.VISIBLE, b.aboutProgressUpdate.getVisibility());
        assertEquals(str(R.string.about_checking), text(b.aboutTextviewVersionUpdate));
        await(() -> b.aboutProgressUpdate.getVisibility() == View.GONE);
        // A server version equal to the installed one shows the latest-version text and no update
        // button.
        assertEquals(str(R.string.about_latest), text(b.aboutTextviewVersionUpdate));
        assertEquals(View.GONE, b.aboutButtonUpdate.getVisibility());
        server.add(pkg, 160002000, "1.6.00.2");
        b.aboutButtonRetry.performClick();
        await(() -> b.aboutProgressUpdate.getVisibility() == View.GONE);
        // 160002000 is above 160001000, so the new-version text and the update button appear.
        assertEquals(str(R.string.about_new_version), text(b.aboutTextviewVersionUpdate));
        b.aboutButtonUpdate.performClick();
        assertEquals("market://details?id=" + pkg, shadowOf(a).getNextStartedActivity().getDataString());
        b.aboutTextviewOpensource.performClick();
        // Tapping the open-source text opens a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Polls up to 400 times with 50 ms of real sleep, about 20 s in all, draining the main looper
     * each round so results from background threads are delivered. If the condition never holds,
     * the final assert fails.
     */
    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(0);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void forcedUpdateDialogWhenMajorVersionIsNewer() throws Exception {
        server.add(pkg, 260000000, "2.6.00.0");
        // Without a recorded check time, opening the screen runs the update check at once.
        stub().edit().remove("UpdateCheckTime").commit();
        SettingsActivity a = open();
        await(() -> DialogHolder.INSTANCE.dialog != null);
        AlertDialog dialog = DialogHolder.INSTANCE.dialog;
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("market://details?id=" + pkg, shadowOf(a).getNextStartedActivity().getDataString());
        DialogHolder.INSTANCE.dialog = null;
        // Calling the callback's onFinish directly shows the dialog again; this time the negative
        // button is pressed, and it finishes the activity.
        new SettingsCallback(a, 2).onFinish();
        idle(0);
        DialogHolder.INSTANCE.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(a.isFinishing());
        SettingsActivity b = open();
        DialogHolder.INSTANCE.dialog = null;
        // With 169999999 stored, still major 1 like the installed build, onFinish shows no dialog.
        stub().edit().putInt("versionCode", 169999999).commit();
        new SettingsCallback(b, 2).onFinish();
        idle(0);
        assertNull(DialogHolder.INSTANCE.dialog);
    }

    @Test
    public void chinaAsksNetworkConsentOncePerDay() throws Exception {
        // The network country ISO "cn" turns on the consent dialog.
        shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkCountryIso("cn");
        // UpdateCheckTime was set to now in reset(), so no dialog appears.
        SettingsActivity a = open(); // checked less than a day ago: nothing asked
        assertNull(AllowNetworkDialog.INSTANCE.dialog);
        // A check time two days old makes the next start ask for consent.
        stub().edit().putString("UpdateCheckTime", ZonedDateTime.now().minusDays(2).toString()).commit();
        ActivityController<SettingsActivity> c = start();
        AlertDialog consent = AllowNetworkDialog.INSTANCE.dialog;
        assertTrue(consent.isShowing());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Accepting stores vset_allowed_network as true.
        assertTrue(prefs().getBoolean("vset_allowed_network", false));
        AllowNetworkDialog.INSTANCE.dialog = null;
        c.pause().resume();
        idle(0);
        assertNull(AllowNetworkDialog.INSTANCE.dialog); // consent given: the update check runs instead
    }

    /** The host's settings provider: one row (name, value) for content://settings/system/<name>. */
    public static class SystemSettings extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Returns one row per query, whatever the projection, selection or sort arguments. The
         * value is read from Settings.System for the URI's last path segment and is null when the
         * setting was never stored.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"name", "value"});
            String name = uri.getLastPathSegment();
            c.addRow(new Object[] {name, Settings.System.getString(RuntimeEnvironment.getApplication().getContentResolver(), name)});
            return c;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
