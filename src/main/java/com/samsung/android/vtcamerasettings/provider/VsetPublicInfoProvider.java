/*
 * Public read-only content provider that exposes only the live status row. Its onCreate follows
 * the same sequence as the other provider: it skips setup on a device-owner device, otherwise
 * initialises the shared AppInfoRepository singleton with both databases and the feature flags,
 * and stores the repository last. query accepts only the status path, builds a fresh
 * VsetStatusCursor row and registers the URI for change notification. The settings path is matched
 * and typed by getType, but query rejects it. Before initialisation, query returns null, and
 * insert, delete and update always throw.
 */
package com.samsung.android.vtcamerasettings.provider;

import app.appinfo.AppInfoRepository;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import app.camera.util.DeviceUtil;

import com.samsung.android.vtcamerasettings.model.AppInfoDataBase;
import com.samsung.android.vtcamerasettings.model.AppInfoStgDataBase;

import app.feature.FeatureFlags;

public class VsetPublicInfoProvider extends ContentProvider {

    private static final String TAG = "VSET/VsetPublicInfoProvider";

    /**
     * Registers two paths under this provider's own authority; other paths give NO_MATCH.
     */
    public static final UriMatcher uriMatcher;

    /**
     * Assigned before the device-owner check, so a non-null value alone does not mean the provider
     * is ready.
     */
    public Context context;

    /**
     * Null when onCreate stopped early, which makes query return null.
     */
    public AppInfoRepository repository;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // 3000: settings info, 3001: current status info
        uriMatcher.addURI("com.samsung.android.vtcamerasettings.VsetPublicInfoProvider", "VsetAppInfo",
                3000);
        uriMatcher.addURI("com.samsung.android.vtcamerasettings.VsetPublicInfoProvider", "VsetAppInfo/StatusInfo",
                3001);
    }

    @Override
    public final boolean onCreate() {
        Log.i(TAG, "onCreate: ");
        Log.i(TAG, "onCreate: AppInfoRepository.init E");
        context = getContext();
        // In device-owner mode the repository is never initialised or stored.
        if (DeviceUtil.isDeviceOwner(context)) {
            Log.w(TAG, "onCreate: security mode");
            return false;
        }
        AppInfoRepository repository = AppInfoRepository.instance;
        repository.init(context, AppInfoDataBase.getInstance(context), AppInfoStgDataBase.getInstance(context));
        Log.i(TAG, "onCreate: AppInfoRepository.init X");
        FeatureFlags.getInstance().init(context);
        this.repository = repository;
        return (repository != null);
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = uriMatcher.match(uri);
        // This check runs before routing, so an unknown URI returns null rather than throwing
        // while uninitialised.
        if (context == null || repository == null) {
            Log.i(TAG, "query: not initialized");
            return null;
        }
        MatrixCursor cursor;
        switch (match) {
            // The status path is the only one served; VsetAppInfo (3000) falls to the default and
            // throws IllegalArgumentException.
            case 3001:
                Log.i(TAG, "query: " + match);
                cursor = VsetStatusCursor.buildStatusCursor(repository);
                // Observers of the cursor are told of a notifyChange on this URI; projection,
                // selection and sort arguments are ignored.
                cursor.setNotificationUri(context.getContentResolver(), uri);
                return cursor;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public final String getType(Uri uri) {
        // Runs without the initialisation check, so types are reported even in device-owner mode.
        final int match = uriMatcher.match(uri);
        String type;
        switch (match) {
            case 1001:
                type = "vnd.android.cursor.item/package";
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
        // Writes are not offered through this provider.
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
