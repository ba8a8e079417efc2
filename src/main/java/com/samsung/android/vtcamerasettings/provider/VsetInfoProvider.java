/*
 * Read-only content provider that exposes the allowlist, the stored settings and a live status row
 * as cursors. onCreate takes the context and stops if the device has a device owner. Otherwise it
 * initialises the shared AppInfoRepository singleton with both databases, then the feature flags,
 * and only then stores the repository. query resolves the URI through the static matcher to a
 * repository cursor or a fresh VsetStatusCursor row, then registers the URI for change
 * notification. Until onCreate has stored the repository, every query returns null, and insert,
 * delete and update always throw.
 */
package com.samsung.android.vtcamerasettings.provider;

import app.appinfo.AppInfoRepository;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.camera.util.DeviceUtil;

import com.samsung.android.vtcamerasettings.model.AppInfoDataBase;
import com.samsung.android.vtcamerasettings.model.AppInfoStgDataBase;

import app.feature.FeatureFlags;

public class VsetInfoProvider extends ContentProvider {

    private static final String TAG = "VSET/VsetInfoProvider";

    /**
     * Static and shared by all instances; any path other than these four gives NO_MATCH (-1),
     * which query and getType both reject.
     */
    public static final UriMatcher uriMatcher;

    /**
     * Set before the device-owner check, so it is non-null even when onCreate returns false; query
     * therefore also tests repository.
     */
    public Context context;

    /**
     * Stays null in device-owner mode, which is how query tells that the provider is not usable.
     */
    public AppInfoRepository repository;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // 1000: all allowed packages, 1001: a single allowed package
        uriMatcher.addURI("com.samsung.android.vtcamerasettings.VsetInfoProvider", "AllowedAppInfo",
                1000);
        // The "*" matches one path segment, which query reads with ContentUris.parseId:
        // AllowedAppInfo/42 queries package index 42, and a non-numeric segment makes parseId
        // throw NumberFormatException.
        uriMatcher.addURI("com.samsung.android.vtcamerasettings.VsetInfoProvider", "AllowedAppInfo/*",
                1001);
        // 3000: settings info, 3001: current status info
        uriMatcher.addURI("com.samsung.android.vtcamerasettings.VsetInfoProvider", "VsetAppInfo",
                3000);
        uriMatcher.addURI("com.samsung.android.vtcamerasettings.VsetInfoProvider", "VsetAppInfo/StatusInfo",
                3001);
    }

    @Override
    public final boolean onCreate() {
        Log.i(TAG, "onCreate: ");
        Log.i(TAG, "onCreate: AppInfoRepository.init E");
        context = getContext();
        // Returning early leaves repository null, so this provider answers every later query with
        // null.
        if (DeviceUtil.isDeviceOwner(context)) {
            Log.w(TAG, "onCreate: security mode");
            return false;
        }
        // The field is assigned only after both initialisations have run, so a query never sees a
        // repository whose init has not run.
        AppInfoRepository repository = AppInfoRepository.instance;
        repository.init(context, AppInfoDataBase.getInstance(context), AppInfoStgDataBase.getInstance(context));
        Log.i(TAG, "onCreate: AppInfoRepository.init X");
        FeatureFlags.getInstance().init(context);
        this.repository = repository;
        return (repository != null);
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Because the initialisation check follows, an unknown URI yields null rather than
        // IllegalArgumentException while the provider is not initialised.
        int match = uriMatcher.match(uri);
        if (context == null || repository == null) {
            Log.i(TAG, "query: not initialized");
            return null;
        }
        Cursor cursor;
        switch (match) {
            case 1000:
            case 1001:
                boolean supportedAllowlist = match == 1000;
                if (supportedAllowlist) {
                    cursor = repository.getSupportedAllowlistCursor();
                } else {
                    long packageIdx = ContentUris.parseId(uri);
                    cursor = repository.getAllowedAppDao().queryPackage(packageIdx);
                }
                break;
            case 3000:
                cursor = repository.getSettingsDao().getVsetInfoCursor();
                break;
            case 3001:
                // The status row is rebuilt on each query, so it reflects camera state at query
                // time.
                cursor = VsetStatusCursor.buildStatusCursor(repository);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Lets observers of the cursor hear a notifyChange on this URI; projection, selection,
        // selectionArgs and sortOrder are ignored on every route.
        cursor.setNotificationUri(context.getContentResolver(), uri);
        return cursor;
    }

    @Override
    public final String getType(Uri uri) {
        // Needs no initialisation, so it still answers in device-owner mode; unmatched URIs throw
        // UnsupportedOperationException.
        final int match = uriMatcher.match(uri);
        String type;
        switch (match) {
            case 1001:
                type = "vnd.android.cursor.item/package";
                break;
            case 1000:
                type = "vnd.android.cursor.dir/packages";
                break;
            case 3000:
                type = "vnd.android.cursor.dir/vsetinfo";
                break;
            case 3001:
                type = "vnd.android.cursor.dir/vsetstatus";
                break;
            default:
                throw new UnsupportedOperationException("Not yet implemented");
        }
        return type;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        // Writes are not offered; all data comes from the repository.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
