/*
 * Builds and refreshes a settings screen with background color and image pickers and a list of
 * allowed apps, backed by view models scoped to the host activity. onCreate registers a back-press
 * callback and a fold-state listener, which onDestroy unregisters. onCreatePreferences inflates
 * the XML hierarchy. onViewCreated then fetches the view models and adds the dynamic preferences,
 * and LiveData observers react to changes through SettingsObserver instances told apart by an
 * integer. updatePreferences runs on resume and on configuration change: it recomputes list
 * padding, reloads button icons from AppInfoRepository and rebuilds the allowed-app entries from
 * availableApps.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import com.samsung.android.vtcamerasettings.util.AppViewModelFactory;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.sem.SemCompat;
import com.samsung.android.view.SemWindowManager;
import com.samsung.android.vtcamerasettings.IntParser;
import app.appinfo.ItemConsumer;
import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.manager.AudioFilterPredicate;
import com.samsung.android.vtcamerasettings.model.RingBuffer;
import com.samsung.android.vtcamerasettings.settings.customview.ColorMultiButtonPreference;
import com.samsung.android.vtcamerasettings.settings.customview.CustomImagePreference;
import com.samsung.android.vtcamerasettings.settings.customview.CustomMultiButtonPreference;
import com.samsung.android.vtcamerasettings.settings.customview.ImageMultiButtonPreference;
import com.samsung.android.vtcamerasettings.settings.customview.LayoutPreference;
import com.samsung.android.vtcamerasettings.settings.customview.SecondaryDescriptionPreference;

import app.appinfo.AppInfoRepository;
import app.camera.util.Utils;
import app.viewmodel.AppInfoViewModel;
import app.viewmodel.ColorPickerViewModel;
import app.viewmodel.ScreenModeViewModel;
import app.viewmodel.SegmentationViewModel;
import debug.DebugFlags;
import deviceid.NewBadgeChecker;
import app.feature.FeatureFlags;
import storage.VsetPreferences;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

/**
 * Preference screen of the settings: background configuration and the allowed app list.
 */
public class SettingsFragment extends PreferenceFragmentCompat  {

    private static final String LOG_TAG = "VSET/SettingsFragment";

    /**
     * Suffix appended to the "more" menu title when NewBadgeChecker reports that a badge is
     * needed.
     */
    private static final String NEW_BADGE_TEXT = "N";

    public SegmentationViewModel backgroundViewModel;

    public AppInfoViewModel settingsViewModel;

    public ColorPickerViewModel pickerViewModel;

    public ScreenModeViewModel modeViewModel;

    /**
     * Package names that updateAvailableAppsPreferences reads; only installed, distinct names from
     * it become entries.
     */
    public final ArrayList<String> availableApps = new ArrayList<>();

    /**
     * Kept as a field and attached to the info LiveData of settingsViewModel in initPreferences,
     * while the other observers are created inline with their own selector values.
     */
    public final SettingsObserver backgroundObserver =
            new SettingsObserver(this, 0);

    /**
     * Starts at -1, which no Configuration orientation constant equals, so the first configuration
     * change always refreshes the adapter.
     */
    public int lastOrientation = -1;

    /**
     * Looked up in showColorPicker; stays null if the screen or the key is missing, and the
     * pickers are then created but never attached.
     */
    public PreferenceCategory backgroundCategory;

    public PreferenceCategory allowedAppsCategory;

    /**
     * Stays null while its feature flag is off; refreshButtons skips null pickers.
     */
    public ColorMultiButtonPreference colorPreference;

    public ImageMultiButtonPreference imagePreference;

    /**
     * Assigned in onCreateOptionsMenu, so it is null until the menu exists;
     * updateDeleteMenuVisibility checks for that.
     */
    public MenuItem deleteBackgroundImageItem;

    public final SemWindowManager windowManager = SemWindowManager.getInstance();

    /**
     * Registered in onCreate and unregistered in onDestroy, so it is bound to the fragment's whole
     * lifetime rather than to its view.
     */
    public final FragmentFoldStateHandler foldStateListener = new FragmentFoldStateHandler(this);

    public boolean initFlag = false;

    public final Timer refreshTimer = new Timer();

    public DeleteEnableTask deleteEnableTask;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing this fragment as lifecycle owner keeps the callback active only while the
        // fragment is started, and removes it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new SettingsBackPressedCallback(this));
        SemWindowManager manager = windowManager;
        // getInstance may have returned null, so both registration and unregistration are guarded.
        if (manager != null) {
            manager.registerFoldStateListener(foldStateListener, null);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;
        // The adapter is rebound only on a real orientation change, but padding and content are
        // recomputed on every configuration change by updatePreferences.
        if (orientation != lastOrientation) {
            lastOrientation = orientation;
            getListView().getAdapter().notifyDataSetChanged();
        }
        Log.i(LOG_TAG, "onConfigurationChanged: ");

        // Failures inside updatePreferences are caught and logged there, so a configuration change
        // cannot crash the fragment through this call.
        updatePreferences();
    }

    @Override
    public final void onResume() {
        Log.i(LOG_TAG, "onResume: ");
        super.onResume();
        // Refreshes on every resume, so icons, enabled states and the app list follow the
        // repository and preference state at that moment.
        updatePreferences();
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i(LOG_TAG, "onPause: ");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Enables the options menu of this fragment.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, parent, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(LOG_TAG, "onViewCreated: ");

        // The view models must exist first, because initPreferences attaches observers to their
        // LiveData.
        initViewModels();
        initPreferences();
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflates the preference hierarchy and sets it as the root screen.
        setPreferencesFromResource(R.xml.setting_preferences, rootKey);
        /* R8 had inlined setPreferencesFromResource here; the inlined library body, for reference:
        d0_2 manager = this.j0;
        // The preference manager must already exist, so this must not be called before the
        // fragment has been created.
        if (manager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context context = S();
        manager.e = true;
        androidx.preference.z preferenceInflater = new androidx.preference.z(context, manager);
        XmlResourceParser parser = context.getResources().getXml(R.xml.setting_preferences);
        PreferenceGroup group;
        // The parser is closed even when inflation throws.
        try {
            group = preferenceInflater.c(parser);
        } finally {
            parser.close();
        }
        PreferenceScreen screen = (PreferenceScreen) group;
        Preference preference = screen;
        preference.l(manager);
        // Edits gathered while attaching the screen are written in one apply().
        SharedPreferences.Editor editor = manager.d;
        if (editor != null) {
            editor.apply();
        }
        manager.e = false;
        // A non-null rootKey must name a nested PreferenceScreen, or an IllegalArgumentException
        // is thrown.
        if (rootKey != null) {
            preference = screen.M(rootKey);
            if (!(preference instanceof PreferenceScreen)) {
                throw new IllegalArgumentException(
                        g.i("Preference object with key ", rootKey, " is not a PreferenceScreen"));
            }
        }
        PreferenceScreen rootScreen = (PreferenceScreen) preference;
        d0_2 currentManager = this.j0;
        PreferenceGroup currentScreen = currentManager.g;
        // Setting the screen that is already current does nothing.
        if (rootScreen != currentScreen) {
            if (currentScreen != null) {
                currentScreen.o();
            }
            currentManager.g = rootScreen;
            if (rootScreen != null) {
                l0 = true;
                if (m0) {
                    Handler handler = B0;
                    // The check for a queued message 1 keeps repeated calls from stacking
                    // duplicate messages.
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }
        }
        */
    }

    @Override
    public final RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent,
                                 Bundle savedInstanceState) {
        return super.onCreateRecyclerView(inflater, parent, savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        // Mirrors the registration in onCreate so the listener does not outlive the fragment.
        SemWindowManager manager = windowManager;
        if (manager != null) {
            manager.unregisterFoldStateListener(foldStateListener);
        }

        super.onDestroy();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.i(LOG_TAG, "onCreateOptionsMenu");
        // Clearing before inflating keeps repeated calls from duplicating menu items.
        menu.clear();
        inflater.inflate(R.menu.setting_menu, menu);
        MenuItem moreItem = menu.findItem(R.id.menu_more);
        // Every literal "%s" in the title string is replaced with the app name through plain
        // string replacement rather than formatting.
        String text = getString(R.string.setting_about_vision_title2)
                .replace("%s", getString(R.string.app_name));
        moreItem.setTitle(text);
        // The integer argument tells the two menu listeners apart: 0 for the "more" item, 1 for
        // the delete item.
        moreItem.setOnMenuItemClickListener(new MenuClickListener(this, 0));

        deleteBackgroundImageItem = menu.findItem(R.id.menu_delete_background_image);
        String deleteTitle = getString(R.string.setting_title_delete_background_image);
        deleteBackgroundImageItem.setTitle(deleteTitle);
        deleteBackgroundImageItem
                .setOnMenuItemClickListener(new MenuClickListener(this,1));
        // The delete item has just been assigned, so its visibility can now be applied instead of
        // being skipped as not initialized.
        updateDeleteMenuVisibility();

        if (NewBadgeChecker.isBadgeNeeded(getContext())) {
            getString(R.string.new_badge_text);
            // Locks on the Utils class object while editing the title; a title "About App" becomes
            // "About App N".
            synchronized (Utils.class) {
                Log.d("VSET/Utils", "setPopupMenuBadgeText start");
                MenuItem badgeItem = menu.findItem(R.id.menu_more);
                if (badgeItem != null) {
                    badgeItem.setTitle(badgeItem.getTitle() + " " + NEW_BADGE_TEXT);
                }
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up button leaves screen mode 2 by switching to mode 1; in any other mode it finishes
        // the activity. Returning true consumes the event, and other items return false to fall
        // through to default handling.
        if (item.getItemId() == android.R.id.home) {
            if (modeViewModel.getScreenMode() == 2) {
                modeViewModel.setScreenMode(1);
            } else {
                Activity activity = getActivity();
                if (activity == null) {
                    Log.e(LOG_TAG, "finishActivity: can't not found activity");
                } else {
                    activity.finish();
                }
            }
            return true;
        }

        return false;
    }

    private void initViewModels() {
        Log.i(LOG_TAG, "initViewModels:  ");

        // Every view model is scoped to the activity, so fragments of the same activity share the
        // instances. AppInfoViewModel uses the default factory, the others the app-context
        // factory.
        AppViewModelFactory factory = new AppViewModelFactory(getContext().getApplicationContext(), 1);
        backgroundViewModel = new ViewModelProvider(requireActivity(), factory)
                .get(SegmentationViewModel.class);
        settingsViewModel = new ViewModelProvider(requireActivity()).get(AppInfoViewModel.class);
        pickerViewModel = new ViewModelProvider(requireActivity(), factory)
                .get(ColorPickerViewModel.class);
        modeViewModel = new ViewModelProvider(requireActivity(), factory)
                .get(ScreenModeViewModel.class);
    }

    private void initPreferences() {
        Log.i(LOG_TAG, "initPreferences: ");

        // showColorPicker must run before showImagePicker, because only it looks up
        // backgroundCategory, which showImagePicker attaches to.
        showColorPicker();
        showImagePicker();
        showAllowedApps();

        PreferenceGroup rootScreen = getPreferenceScreen();
        // If the key is absent, p is null and nothing changes; otherwise it gets the settings
        // background color resource and is added to the root screen.
        SecondaryDescriptionPreference p = (SecondaryDescriptionPreference) (rootScreen != null
                ? rootScreen.findPreference("notice_about_battery") : null);
        if (p != null) {
            p.backgroundResId = R.color.activity_setting_background;
            getPreferenceScreen().addPreference(p);
        }
        // A fresh adapter is installed so that the preferences just added in code appear in the
        // list.
        getListView().setAdapter(
                onCreateAdapter(getPreferenceScreen()));
        RecyclerView.Adapter adapter = getListView().getAdapter();
        Objects.requireNonNull(adapter).notifyDataSetChanged();

        // Each observer carries a distinct selector (3 to 9) choosing its reaction, and all are
        // bound to the view lifecycle, so they stop when the view is destroyed.
        backgroundViewModel.segmentationEnabledData
                .observe(getViewLifecycleOwner(), new SettingsObserver(this, 3));
        backgroundViewModel.segmentationModeData
                .observe(getViewLifecycleOwner(), new SettingsObserver(this, 4));
        settingsViewModel.getInfoLiveData().observe(getViewLifecycleOwner(), backgroundObserver);
        AppInfoRepository.INSTANCE.getImageDao().getColorList()
                .observe(getViewLifecycleOwner(), new SettingsObserver(this, 6));
        AppInfoRepository.INSTANCE.getImageDao().getImageList()
                .observe(getViewLifecycleOwner(), new SettingsObserver(this, 5));
        pickerViewModel.colorIndexData
                .observe(getViewLifecycleOwner(), new SettingsObserver(this, 7));
        pickerViewModel.imageIndexData
                .observe(getViewLifecycleOwner(), new SettingsObserver(this, 8));
        modeViewModel.screenModeData
                .observe(getViewLifecycleOwner(), new SettingsObserver(this, 9));

    }

    private void showColorPicker() {
        PreferenceGroup rootScreen = getPreferenceScreen();
        backgroundCategory = (PreferenceCategory) (rootScreen == null
                ? null : rootScreen.findPreference("key_category_background_configuration"));
        if (FeatureFlags.getInstance()
                .isEnabled(BooleanKey.SETTINGS_BACKGROUND_COLOR_CONFIGURATION_MENU)) {
            // Created only when the color-configuration flag is on; otherwise colorPreference
            // stays null.
            colorPreference = new ColorMultiButtonPreference(getContext(), null);
            colorPreference.selectedImage =
                    colorPreference.getContext().getDrawable(R.drawable.colorpicker);
            colorPreference.setKey("key_color_multi");
            colorPreference.setTitle(R.string.settings_title_color_picker);
            // Selector 10 routes button taps of the color picker to this fragment's observer.
            colorPreference.buttonSelectedHandler = new SettingsObserver(this, 10);

            if (backgroundCategory != null) {
                backgroundCategory.addPreference(colorPreference);
            }
        }
    }

    private void showImagePicker() {

        if (FeatureFlags.getInstance()
                .isEnabled(BooleanKey.SETTINGS_BACKGROUND_IMAGE_CONFIGURATION_MENU)) {
            imagePreference = new ImageMultiButtonPreference(getContext(), null, 0);
            imagePreference.selectedImage =
                    imagePreference.getContext().getDrawable(R.drawable.ic_add_settings);
            imagePreference.setKey("key_gallery_multi");
            imagePreference.setTitle(R.string.settings_title_image);
            // Tap and long-press on the image picker use separate observers, with selectors 1 and
            // 2.
            imagePreference.buttonSelectedHandler = new SettingsObserver(this, 1);
            imagePreference.longClickHandler = new SettingsObserver(this, 2);

            if (backgroundCategory != null) {
                backgroundCategory.addPreference(imagePreference);
            }
        }
    }

    private void showAllowedApps() {
        PreferenceGroup rootScreen = getPreferenceScreen();
        allowedAppsCategory = (PreferenceCategory) (rootScreen == null
                ? null : rootScreen.findPreference("key_category_allowed_app_list"));
        if (allowedAppsCategory != null) {
            // With the flag off, the category stays hidden, and updateAvailableAppsPreferences
            // returns early, so it is never filled.
            boolean visible = FeatureFlags.getInstance()
                    .isEnabled(BooleanKey.SETTINGS_AVAILABLE_APPS_MENU);
            // Changes the visibility and lets the adapter refresh the hierarchy.
            allowedAppsCategory.setVisible(visible);
        }
    }

    public final void updatePreferences() {
        try {
            // The same horizontal padding goes on both sides of the list.
            int contentFramePadding = measureContentFrame();
            Log.i(LOG_TAG, "measureContentFrame: " + contentFramePadding);
            getListView().setPadding(contentFramePadding, 0, contentFramePadding, 0);
            // Any exception here is only logged, and the steps after it are skipped for this call.
            refreshButtons();
            updateAvailableAppsPreferences();
        } catch (Exception e) {
            Log.e(LOG_TAG, "updatePreferences: " + e.getMessage());
        }
    }
    private int measureContentFrame() {
        int screenWidthDp = getContext().getResources().getConfiguration().screenWidthDp;
        // Because width > 479 already means width >= 480, this reduces to width > 588 dp: 600 dp
        // gives 0 padding, while 500 or 320 dp gives 10 dp converted to pixels.
        if (screenWidthDp > 479 && (480 > screenWidthDp || screenWidthDp > 588)) {
            return 0;
        } else {
            return (int) Utils.dpToPx(getContext(), 10);
        }
    }


    public final void updateDeleteMenuVisibility() {
        // The item is visible only when the feature is enabled, the screen mode is not 2, and at
        // least one image is stored.
        boolean vsetEnabled = VsetPreferences
                .checkVsetEnabled(AppInfoRepository.INSTANCE.context);
        int screenMode = modeViewModel.getScreenMode();
        boolean visible = false;
        boolean isTablet = screenMode == 2;
        ColorPickerViewModel.getImageList();
        boolean hasImages = ((ArrayList) ColorPickerViewModel.getImageList()).size() > 0;
        if (vsetEnabled && !isTablet && hasImages) {
            visible = true;
        }

        // Calls made before onCreateOptionsMenu only log, because the item does not exist yet.
        if (deleteBackgroundImageItem == null) {
            Log.i(LOG_TAG, "setShowDeleteBackgroundImageOptionMenu: didn't initialized");
        } else {
            Log.i(LOG_TAG, "setShowDeleteBackgroundImageOptionMenu: " + visible);
            deleteBackgroundImageItem.setVisible(visible);
        }
    }

    public final void refreshButtons() {
        CustomMultiButtonPreference colorButtons = colorPreference;
        if (colorButtons != null) {
            AppInfoRepository repository =
                    AppInfoRepository.INSTANCE;
            Iterable colorIndices = repository.recentColors;
            // Icons are cleared and refilled on each refresh, so repeated calls do not pile up
            // entries; each recent color goes through an ItemConsumer bound to the color picker.
            colorButtons.images.clear();
            colorIndices.forEach(new ItemConsumer(2, colorButtons));
            colorPreference.setEnabled(VsetPreferences
                    .checkVsetEnabled(repository.context));
        }
        CustomMultiButtonPreference imageButtons = imagePreference;
        if (imageButtons != null) {
            AppInfoRepository repository =
                    AppInfoRepository.INSTANCE;
            // Thumbnails for the gallery picker info replace the image icons wholesale, and
            // enabled state follows the same enabled check as the color picker.
            RingBuffer buffer = repository.getThumbnails(repository.getGalleryPickerInfo());
            AbstractCollection icons = imageButtons.images;
            Log.i("VSET/CustomMultiButtonPreference", "setIconsFromDrawable: E " + icons.size());
            icons.clear();
            icons.addAll(buffer);
            Log.i("VSET/CustomMultiButtonPreference", "setIconsFromDrawable: X " + icons.size());
            imagePreference.setEnabled(VsetPreferences
                    .checkVsetEnabled(repository.context));
        }

        // One adapter notification covers the changes to both pickers.
        getListView().getAdapter().notifyDataSetChanged();
    }

    public final void updateAvailableAppsPreferences() {
        if (!FeatureFlags.getInstance().isEnabled(BooleanKey.SETTINGS_AVAILABLE_APPS_MENU)) {
            return;
        }

        // The category is detached while it is rebuilt and re-added at the end; removeAll drops
        // earlier entries so that rebuilds never duplicate them.
        getPreferenceScreen().removePreference(allowedAppsCategory);
        allowedAppsCategory.removeAll();

        ArrayList<String> permittedApps = availableApps;
        Log.i(LOG_TAG, "updateAvailableAppsPreferences: " + permittedApps.size());
        ArrayList<String> permittedAppsListBySize = new ArrayList<>();
        // Keeps each installed package once, in first-seen order: [a, b, a, c] with c not
        // installed yields [a, b].
        java.util.function.Consumer<String> consumer = pkg -> { if (Utils.isAppInstalled(getContext(), pkg)
                && !permittedAppsListBySize.contains(pkg)) permittedAppsListBySize.add(pkg); };
        permittedApps
                .forEach(consumer);

        int permittedAppsSizeBySize = permittedAppsListBySize.size();
        Log.i(LOG_TAG, "updateAvailableAppsPreferences: " + permittedAppsSizeBySize + " / "
                + permittedApps.size());
        for (int i = 0; i < permittedAppsSizeBySize; i++) {
            String packageName = permittedAppsListBySize.get(i);

            if (DebugFlags.isEnabled()) {
                Log.i(LOG_TAG, "updateAvailableAppsPreferences: " + packageName);
            }

            CustomImagePreference preference = new CustomImagePreference(getContext());
            Drawable icon;
            String label;

            try {
                // 8192 is PackageManager.MATCH_UNINSTALLED_PACKAGES, so the label lookup does not
                // fail for packages that are installed only for another user.
                icon = SemCompat.semGetApplicationIconForIconTray(getContext().getPackageManager(),
                        packageName, 1);
                label = getContext().getPackageManager().getApplicationLabel(
                        getContext().getPackageManager().getApplicationInfo(
                            packageName, 8192)).toString();
                String versionName = getContext().getPackageManager().getPackageInfo(packageName, 0)
                        .versionName;

                // versionName is split at every non-digit character, and the pieces are filtered
                // and parsed into an integer list. For "0.5" the first number is 0, which is below
                // 1, so the entry is skipped.
                List version = Arrays.asList(versionName.split("[^0-9]"))
                        .stream()
                        .filter(new AudioFilterPredicate(1))
                        .mapToInt(new IntParser(2))
                        .collect(ArrayList::new, new IntToListAdder(),
                                new ListOrFeatureConsumer(0));
                if (version.size() > 0 && ((Integer) version.get(0)).intValue() < 1) {
                    Log.i(LOG_TAG, "updateAvailableAppsPreferences: maybe stub.. skip! " + version);
                    continue;
                }
            } catch (PackageManager.NameNotFoundException
                    | NumberFormatException | NullPointerException e) {
                Log.w(LOG_TAG, "updateAvailableAppsPreferences: " +
                        "can't parse to version name. " + e.getMessage());
                continue;
            }

            // The click handler receives the package name, so each entry acts on its own app.
            preference.setOnPreferenceClickListener(
                    new PreferenceActionHandler(this, packageName));

            if (icon != null) {
                preference.setIcon(icon);
            }
            preference.setTitle(label);
            // Keys are unique per package, such as "allowedList.pkg.a", because duplicates were
            // filtered out earlier.
            preference.setKey("allowedList." + packageName);
            preference.setEnabled(true);

            allowedAppsCategory.addPreference((Preference) preference);

            LayoutPreference divider = new LayoutPreference(getContext());
            // Dividers go only between entries. The last entry gets no divider.
            if (i != permittedAppsSizeBySize - 1) {
                allowedAppsCategory.addPreference((Preference) divider);
            }

        }

        // When every package was skipped or the list was empty, a non-selectable placeholder text
        // fills the category.
        if (allowedAppsCategory.getPreferenceCount() <= 0) {
            Log.i(LOG_TAG, "updateAvailableAppsPreferences: category is empty "
                    + allowedAppsCategory.getPreferenceCount());
            SecondaryDescriptionPreference emptyPlaceHolder =
                    new SecondaryDescriptionPreference(getContext());
            emptyPlaceHolder.setTitle(R.string.settings_allowed_app_list_empty_description);
            emptyPlaceHolder.setSelectable(false);
            allowedAppsCategory.addPreference(emptyPlaceHolder);
        }
        // Re-attaching the rebuilt category and notifying the adapter shows the new entries in one
        // refresh.
        getPreferenceScreen().addPreference(allowedAppsCategory);
        getListView().getAdapter().notifyDataSetChanged();
    }

}
