// Stand-in for the platform's policy provider (authority com.samsung.android.scpm.policy) that
// ScpmHelper registers with and reads the allow-list policy file from. Not in the shipped manifest:
// a run or a test registers it with Robolectric and points it at a policy file with
// SemSystemProperties.set(StubPolicyProvider.FILE_KEY, path).
// "register" hands out one token per package (result 1), or result 0 without packageName or appId;
// openFile serves the policy file to a known token and otherwise returns null, keeping why for
// "getLastError". Its rcode values are its own: 0 none, 1 bad request, 2 unknown token, 3 no file.
package scpm;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.SemSystemProperties;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class StubPolicyProvider extends ContentProvider {
    public static final String AUTHORITY = "com.samsung.android.scpm.policy";
    public static final String FILE_KEY = "vset.stub_policy_file";
    /** package name → token. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** token → the last error's rcode and rmsg. */
    private final Map<String, Bundle> errors = new ConcurrentHashMap<>();

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle reply = new Bundle();
        if ("register".equals(method)) {
            String packageName = extras == null ? null : extras.getString("packageName");
            if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(extras.getString("appId"))) {
                reply.putInt("result", 0);
                return error(reply, 1, "packageName and appId are needed");
            }
            reply.putInt("result", 1);
            reply.putString("token", tokens.computeIfAbsent(packageName, p -> UUID.randomUUID().toString()));
            return error(reply, 0, "registered");
        }
        if ("getLastError".equals(method)) {
            Bundle last = extras == null ? null : errors.get(String.valueOf(extras.getString("token")));
            return last != null ? last : error(reply, 2, "unknown token");
        }
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String token = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        if (!tokens.containsValue(token)) {
            errors.put(token, error(new Bundle(), 2, "unknown token"));
            return null;
        }
        File file = new File(SemSystemProperties.get(FILE_KEY, ""));
        if (!file.isFile()) {
            errors.put(token, error(new Bundle(), 3, "no policy file: " + file));
            return null;
        }
        errors.remove(token);
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    private static Bundle error(Bundle bundle, int rcode, String rmsg) {
        bundle.putInt("rcode", rcode);
        bundle.putString("rmsg", rmsg);
        return bundle;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
