package com.samsung.android.vtcamerasettings.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.Settings;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import app.appinfo.AppInfoRepository;
import app.feature.FeatureFlags;
import app.settings.SettingsFragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import com.samsung.android.vtcamerasettings.settings.customview.VideoCallEffectsDescriptionPreference;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.view.Menu;
import java.time.ZonedDateTime;
import app.dialog.AllowNetworkDialog;
import app.settings.SettingsCallback;
import com.samsung.android.vtcamerasettings.about.VTAboutActivity;
import deviceid.DialogHolder;
import android.content.ComponentName;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import org.robolectric.shadows.ShadowPackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import java.io.File;
import java.io.FileOutputStream;
import com.samsung.android.vtcamerasettings.GalleryPickerActivity;
import com.samsung.android.vtcamerasettings.settings.customview.ImageMultiButtonPreference;
import com.samsung.android.vtcamerasettings.ColorPickerActivity;
import com.samsung.android.vtcamerasettings.settings.customview.ColorMultiButtonPreference;
import java.util.concurrent.TimeUnit;
import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.model.AppInfoDataBase;
import com.samsung.android.vtcamerasettings.model.AppInfoStgDataBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppInfoRepository repository = AppInfoRepository.instance;
        repository.context = null;
        repository.recentColors.clear();
        repository.recentImages.clear();
        AppInfoDataBase.instance = null;
        AppInfoStgDataBase.instance = null;
        repository.init(context, AppInfoDataBase.getInstance(context), AppInfoStgDataBase.getInstance(context));
        for (BooleanKey key : new BooleanKey[] {BooleanKey.SETTINGS_BACKGROUND_COLOR_CONFIGURATION_MENU,
                BooleanKey.SETTINGS_BACKGROUND_IMAGE_CONFIGURATION_MENU, BooleanKey.SETTINGS_AVAILABLE_APPS_MENU}) {
            FeatureFlags.getInstance().booleanFlags.put(key, true);
        }
        ShadowContentResolver.registerProviderInternal("settings", new SystemSettings());
        Settings.System.putInt(context.getContentResolver(), "vset_enabled", 1);
        DialogHolder.INSTANCE.dialog = null;
        AllowNetworkDialog.INSTANCE.dialog = null;
        stub().edit().clear().putString("UpdateCheckTime", ZonedDateTime.now().toString()).commit();
    }

    private SettingsActivity open() {
        Intent intent = new Intent("samsung.intentfilter.vtcamerasettings.segmentation").setPackage(context.getPackageName());
        String cls = context.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(SettingsActivity.class.getName(), cls);
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class, intent);
        SettingsActivity a = c.setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private SettingsFragment fragment(SettingsActivity a) {
        return (SettingsFragment) a.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    @Test
    public void opens() {
        SettingsActivity a = open();
        assertEquals(a.getString(R.string.app_name), a.binding.toolbar.getTitle().toString());
        SettingsFragment f = fragment(a);
        assertNotNull(f.findPreference("key_category_background_configuration"));
        assertNotNull(f.findPreference("key_category_allowed_app_list"));
        // narrow screen: 10 dp list padding, switch bar as wide as the screen less 20 dp
        float density = a.getResources().getDisplayMetrics().density;
        int width = a.getResources().getConfiguration().screenWidthDp;
        assertEquals((int) (10 * density), f.getListView().getPaddingLeft());
        assertEquals((int) ((width - 20) * density), a.binding.switchBar.getLayoutParams().width);
    }

    @Test
    public void descriptionRowTipsLinkAndBatteryNotice() {
        SettingsActivity a = open();
        VideoCallEffectsDescriptionPreference d = fragment(a).findPreference("key_description");
        assertEquals(a.getString(R.string.settings_description_background_only),
                ((TextView) d.itemView.findViewById(android.R.id.title)).getText().toString());
        assertEquals(View.GONE, d.itemView.findViewById(R.id.tip_link).getVisibility()); // no Tips app
        assertEquals(a.getString(R.string.settings_notice_about_battery),
                fragment(a).findPreference("notice_about_battery").getTitle().toString());
        PackageInfo tips = new PackageInfo();
        tips.packageName = "com.samsung.android.app.tips";
        shadowOf(context.getPackageManager()).installPackage(tips);
        a = open();
        TextView link = fragment(a).<VideoCallEffectsDescriptionPreference>findPreference("key_description").itemView.findViewById(R.id.tip_link);
        assertEquals(View.VISIBLE, link.getVisibility());
        ClickableSpan span = ((Spanned) link.getText()).getSpans(0, 1, ClickableSpan.class)[0];
        span.onClick(link);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.samsung.android.app.tips.TipsIntentService", service.getComponent().getClassName());
        assertEquals(7, service.getIntExtra("tips_extras", 0));
        assertEquals("CALL_0006", service.getStringExtra("tips_extras2"));
        span.onClick(link); // a second tap within 500 ms is ignored
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        span.onClick(link);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void masterSwitchWritesSettingAndCategoriesFollow() throws Exception {
        Settings.System.putInt(context.getContentResolver(), "vset_enabled", 0);
        SettingsActivity a = open();
        SettingsFragment f = fragment(a);
        assertFalse(a.binding.switchBar.isChecked());
        a.binding.switchBar.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, Settings.System.getInt(context.getContentResolver(), "vset_enabled"));
        assertTrue(context.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0).getBoolean("vset_segmentation_enabled", false));
        assertTrue(f.imagePreference.isEnabled());
        assertTrue(f.allowedAppsCategory.getPreference(0).isEnabled());
        a.binding.switchBar.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, Settings.System.getInt(context.getContentResolver(), "vset_enabled"));
        assertFalse(a.binding.switchBar.isChecked());
        assertFalse(f.imagePreference.isEnabled());
        assertFalse(f.allowedAppsCategory.getPreference(0).isEnabled());
    }

    @Test
    public void colourRowSelectsPresetAndOpensPicker() {
        SettingsActivity a = open();
        ColorMultiButtonPreference row = fragment(a).colorPreference;
        assertEquals(4, row.images.size());
        row.buttons[2].performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, context.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0).getInt("vset_color_selected_index", -1));
        assertEquals(2, AppInfoRepository.instance.selectedColorIndex.get());
        assertEquals(2, row.selectedIndex);
        assertEquals(View.VISIBLE, row.rootView.findViewById(R.id.check).getVisibility());
        row.optionButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("samsung.intentfilter.vtcamerasettings.colorpicker", next.getAction());
        assertEquals(ColorPickerActivity.class.getName(), next.getComponent().getClassName());
    }

    private File addImage(String name) throws Exception {
        File file = new File(context.getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AppInfoRepository.instance.insertRecentImage(new BitmapDrawable(context.getResources(), bitmap), file.getPath());
        AppInfoRepository.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        return file;
    }

    @Test
    public void imageRowSelectsAndAddOpensGallery() throws Exception {
        addImage("segbackground_20260101000001.jpg");
        addImage("segbackground_20260101000002.jpg");
        SettingsActivity a = open();
        ImageMultiButtonPreference row = fragment(a).imagePreference;
        assertEquals(2, row.images.size());
        row.buttons[1].performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, context.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0).getInt("vset_image_selected_index", -1));
        assertEquals(1, AppInfoRepository.instance.selectedImageIndex.get());
        row.optionButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, next.getAction());
        assertEquals(GalleryPickerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(20002, next.getIntExtra("requestCode", 0));
    }

    @Test
    public void deleteModeDeletesAfterDelayAndBackLeaves() throws Exception {
        addImage("segbackground_20260101000001.jpg");
        File second = addImage("segbackground_20260101000002.jpg");
        SettingsActivity a = open();
        SettingsFragment f = fragment(a);
        ImageMultiButtonPreference row = f.imagePreference;
        row.buttons[0].performLongClick();
        ShadowLooper.idleMainLooper();
        assertEquals(a.getString(R.string.setting_title_delete_background_image), a.binding.toolbar.getTitle().toString());
        assertFalse(a.binding.switchBar.isEnabled());
        // taps in the first 800 ms are refused
        row.buttons[0].performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, AppInfoRepository.instance.recentImages.size());
        Thread.sleep(1000);
        row.buttons[0].performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, AppInfoRepository.instance.recentImages.size());
        assertEquals(1, AppInfoRepository.instance.getImageDao().getGalleryPickerInfoList().size());
        assertFalse(second.exists()); // newest image sits in slot 0
        assertEquals(1, row.images.size());
        a.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(a.getString(R.string.app_name), a.binding.toolbar.getTitle().toString());
        assertTrue(a.binding.switchBar.isEnabled());
        assertFalse(a.isFinishing());
        // the menu item enters delete mode again, Up leaves it
        assertTrue(f.deleteBackgroundImageItem.isVisible());
        assertTrue(a.binding.toolbar.getMenu().performIdentifierAction(R.id.menu_delete_background_image, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(2, f.modeViewModel.getScreenMode());
        assertFalse(f.deleteBackgroundImageItem.isVisible());
        assertTrue(shadowOf(a).clickMenuItem(android.R.id.home));
        assertEquals(1, f.modeViewModel.getScreenMode());
    }

    private static final String DUO = "com.google.android.apps.tachyon";

    private void install(String versionName, boolean launcher) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = DUO;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = DUO;
        info.applicationInfo.nonLocalizedLabel = "Duo";
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        pm.installPackage(info);
        pm.setApplicationIcon(DUO, new ColorDrawable(Color.GREEN));
        if (launcher) {
            ComponentName main = new ComponentName(DUO, DUO + ".Main");
            pm.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    @Test
    public void allowedAppListedAndLaunched() throws Exception {
        install("200.1", true);
        SettingsActivity a = open();
        PreferenceCategory apps = fragment(a).allowedAppsCategory;
        assertEquals(1, apps.getPreferenceCount());
        Preference duo = apps.getPreference(0);
        assertEquals("allowedList." + DUO, duo.getKey());
        assertEquals("Duo", duo.getTitle().toString());
        assertNotNull(duo.getIcon());
        duo.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DUO, next.getComponent().getPackageName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void allowedAppRules() throws Exception {
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class,
                new Intent("samsung.intentfilter.vtcamerasettings.segmentation")).setup();
        ShadowLooper.idleMainLooper();
        PreferenceCategory apps = fragment(c.get()).allowedAppsCategory;
        String empty = context.getString(R.string.settings_allowed_app_list_empty_description);
        assertEquals(empty, apps.getPreference(0).getTitle().toString()); // not installed
        install("0.9", false);
        c.pause().resume();
        assertEquals(empty, apps.getPreference(0).getTitle().toString()); // a stub (major 0) is skipped
        install("200.1", false);
        c.pause().resume();
        apps.getPreference(0).performClick(); // no launcher entry: the store page
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals("market://details?id=" + DUO, next.getDataString());
    }

    private SharedPreferences stub() {
        return context.getSharedPreferences("UpdateStub", 0);
    }

    @Test
    public void overflowMenuBadgeAndAboutPage() {
        stub().edit().putInt("versionCode", 160001001).commit(); // a newer build is known
        SettingsActivity a = open();
        Menu menu = a.binding.toolbar.getMenu();
        String about = "About " + a.getString(R.string.app_name);
        assertEquals(about + " N", menu.findItem(R.id.menu_more).getTitle().toString());
        assertFalse(menu.findItem(R.id.menu_delete_background_image).isVisible()); // no image yet
        stub().edit().putInt("versionCode", 160001000).commit(); // the installed one
        a.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();
        assertEquals(about, menu.findItem(R.id.menu_more).getTitle().toString());
        assertTrue(menu.performIdentifierAction(R.id.menu_more, 0));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VTAboutActivity.class.getName(), next.getComponent().getClassName());
        VTAboutActivity about2 = Robolectric.buildActivity(VTAboutActivity.class, next).setup().get();
        assertEquals("Version 1.6.00.1", about2.binding.aboutVersion.getText().toString());
    }

    private AlertDialog awaitUpdateDialog() throws Exception {
        for (int i = 0; i < 400 && DialogHolder.INSTANCE.dialog == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return DialogHolder.INSTANCE.dialog;
    }

    @Test
    public void forcedUpdateDialogWhenMajorVersionIsNewer() throws Exception {
        stub().edit().remove("UpdateCheckTime").putInt("versionCode", 260000000).commit();
        SettingsActivity a = open();
        AlertDialog dialog = awaitUpdateDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=" + context.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        DialogHolder.INSTANCE.dialog = null;
        new SettingsCallback(a, 2).onFinish();
        ShadowLooper.idleMainLooper();
        DialogHolder.INSTANCE.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
        // only the major part (code / 10,000,000) counts
        SettingsActivity b = open();
        DialogHolder.INSTANCE.dialog = null;
        stub().edit().putInt("versionCode", 169999999).commit();
        new SettingsCallback(b, 2).onFinish();
        ShadowLooper.idleMainLooper();
        assertNull(DialogHolder.INSTANCE.dialog);
    }

    @Test
    public void chinaAsksNetworkConsentOncePerDay() throws Exception {
        shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkCountryIso("cn");
        SettingsActivity a = open(); // checked less than a day ago: nothing asked
        assertNull(AllowNetworkDialog.INSTANCE.dialog);
        stub().edit().putString("UpdateCheckTime", ZonedDateTime.now().minusDays(2).toString()).commit();
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class,
                new Intent("samsung.intentfilter.vtcamerasettings.segmentation")).setup();
        ShadowLooper.idleMainLooper();
        AlertDialog consent = AllowNetworkDialog.INSTANCE.dialog;
        assertTrue(consent.isShowing());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(context.getSharedPreferences("com.samsung.android.vtcamerasettings_preferences", 0).getBoolean("vset_allowed_network", false));
        AllowNetworkDialog.INSTANCE.dialog = null;
        c.pause().resume();
        ShadowLooper.idleMainLooper();
        assertNull(AllowNetworkDialog.INSTANCE.dialog); // consent given: the update check runs instead
    }

    /** The host's settings provider: answers a row query on content://settings/system/<name>. */
    public static class SystemSettings extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            String name = uri.getLastPathSegment();
            MatrixCursor c = new MatrixCursor(new String[] {"name", "value"});
            c.addRow(new Object[] {name, Settings.System.getString(RuntimeEnvironment.getApplication().getContentResolver(), name)});
            return c;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
