/*
 * Room data access written by hand. Each query is acquired from Room's pool, bound, run through
 * DBUtil and released, and every write runs inside inTransaction so it commits or rolls back as a
 * whole. The kind picks, at construction, the main or the alternate set of insert adapters and
 * shared statements. Reads return entities built column by column, open cursors the caller must
 * close, or LiveData refreshed by Room's invalidation tracker. Objects from the kind-only
 * constructor have no database and serve only the static file encryption.
 */
package app.settings.db;

import android.database.Cursor;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.appinfo.ArrayConverter;

import com.samsung.android.vtcamerasettings.model.entity.AllowedAppInfo;
import com.samsung.android.vtcamerasettings.model.entity.VsetAppInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Data access for AllowedAppInfo (kinds 1 and 2) and VsetAppInfo (kinds 3 and 4); odd kinds act on
 * AppInfoDataBase, even ones on AppInfoStgDataBase. Kind 5 (no database) is the Smart Switch file
 * cryptor: static encryptFile encrypts, static decryptFile decrypts.
 */
public final class AppInfoDao {
    // A row is supported when it is allowed and this country, sales code, unihal version and app
    // version pass its bounds.
    private static final String SUPPORTED = "allowed = 1"
            + " AND ifnull(unsupported_countries, '') NOT LIKE ? AND ifnull(unsupported_sales, '') NOT LIKE ?"
            + " AND minimum_supported_unihal_version <= ? AND maximum_supported_unihal_version >= ?"
            + " AND minimum_supported_app_version <= ? AND maximum_supported_app_version >= ?";

    /**
     * Only 1 and 3 count as main; any other value given to the database constructor gets the
     * alternate set.
     */
    public final int kind;
    public final RoomDatabase database;
    public final SettingsEntityInsertAdapter allowedAppAdapter;
    public final SettingsEntityInsertAdapter vsetAppAdapter;
    public final SharedSQLiteStatement modeStatement;
    public final SharedSQLiteStatement enabledStatement;
    public final SharedSQLiteStatement deleteStatement;

    public AppInfoDao(RoomDatabase database, int kind) {
        this.kind = kind;
        this.database = database;
        // Every adapter and statement follows this one flag, so all of them use the same variant.
        boolean main = kind == 1 || kind == 3;
        this.allowedAppAdapter = new SettingsEntityInsertAdapter(database, main ? 0 : 2);
        this.vsetAppAdapter = new SettingsEntityInsertAdapter(database, main ? 1 : 4);
        this.modeStatement = new PickerSqlStatement(database, main ? 2 : 4);
        this.enabledStatement = new PickerSqlStatement(database, main ? 3 : 5);
        this.deleteStatement = new PickerSqlStatement(database, main ? 0 : 1);
    }

    /**
     * No database here: every field but kind is null, so any database method on such an object
     * throws NullPointerException. Only the static file methods work with it.
     */
    public AppInfoDao(int kind) {
        this.kind = kind;
        this.database = null;
        this.allowedAppAdapter = null;
        this.vsetAppAdapter = null;
        this.modeStatement = null;
        this.enabledStatement = null;
        this.deleteStatement = null;
    }

    /** Encrypts src into dst; failures are only logged. */
    public static void encryptFile(AppInfoDao cryptor, File src, File dst, int level, String key) {
        try {
            Files.write(dst.toPath(), crypt(Cipher.ENCRYPT_MODE, Files.readAllBytes(src.toPath()), level, key));
        } catch (Exception e) {
            Log.e("VSET/SmartSwitchReceiver", "encrypt: " + e);
        }
    }

    /** Decrypts src into dst and returns dst, or null when it can't (wrong key, damaged file, IO). */
    public static File decryptFile(AppInfoDao cryptor, File src, File dst, int level, String key) {
        try {
            Files.write(dst.toPath(), crypt(Cipher.DECRYPT_MODE, Files.readAllBytes(src.toPath()), level, key));
            return dst;
        } catch (Exception e) {
            Log.e("VSET/SmartSwitchReceiver", "decrypt: " + e);
            // Deleting dst on any failure means a null return never leaves partial or earlier
            // output at that path.
            dst.delete();
            return null;
        }
    }

    /**
     * AES-GCM keyed from the SHA-256 of the session key: 256-bit for level 1 (high), 128-bit for
     * level 0 (normal). The output is a random 12-byte IV followed by ciphertext and tag. Without
     * a session key the bytes pass unchanged.
     */
    private static byte[] crypt(int mode, byte[] in, int level, String key) throws GeneralSecurityException {
        // With a null or empty key both directions return the input array itself, so encrypting
        // and then decrypting with no key copies the file unchanged.
        if (key == null || key.isEmpty()) return in;
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        // The key is the first 32 or 16 bytes of the 32-byte digest; any level other than 1 takes
        // 16.
        SecretKeySpec secret = new SecretKeySpec(hash, 0, level == 1 ? 32 : 16, "AES");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        if (mode == Cipher.DECRYPT_MODE) {
            // Decryption takes the first 12 bytes as IV and the rest as ciphertext with a 128-bit
            // tag. doFinal checks the tag, so a wrong key or an altered file throws instead of
            // returning bytes. Input under 12 bytes fails already at the IV spec.
            cipher.init(mode, secret, new GCMParameterSpec(128, in, 0, 12));
            return cipher.doFinal(in, 12, in.length - 12);
        }
        byte[] iv = new byte[12];
        // A fresh random IV per call means the same file and key give different output each time.
        new SecureRandom().nextBytes(iv);
        cipher.init(mode, secret, new GCMParameterSpec(128, iv));
        byte[] body = cipher.doFinal(in);
        // The output is the IV followed by the ciphertext with its tag appended by doFinal.
        // Example: a 100-byte file becomes 12 + 100 + 16 = 128 bytes.
        byte[] out = Arrays.copyOf(iv, iv.length + body.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return out;
    }

    /**
     * Binds SUPPORTED's six placeholders after an optional leading package name. Example: a null
     * packageName gives offset 0, so country is ?1 and app version ?5 and ?6; a package name takes
     * ?1 and shifts the rest by one. Each version is bound twice, once for the minimum and once
     * for the maximum column. Country and sales code are used as LIKE patterns as given, so any
     * wildcards come from the caller. ifnull turns a NULL list into an empty string, which keeps
     * such rows instead of dropping them on a NULL comparison.
     */
    private RoomSQLiteQuery supportedQuery(String sql, String packageName, String countryIso,
                                           String salesCode, double unihalVersion, int version) {
        int offset = packageName == null ? 0 : 1;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 6 + offset);
        if (packageName != null) query.bindString(1, packageName);
        query.bindString(1 + offset, countryIso);
        query.bindString(2 + offset, salesCode);
        query.bindDouble(3 + offset, unihalVersion);
        query.bindDouble(4 + offset, unihalVersion);
        query.bindLong(5 + offset, version);
        query.bindLong(6 + offset, version);
        return query;
    }

    /**
     * Runs a read without copying the cursor and without cancellation, after Room checks that no
     * suspending transaction is open. The caller closes the cursor.
     */
    private Cursor query(RoomSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        return DBUtil.query(database, query, false, null);
    }

    /**
     * A null arg binds nothing, so the SQL must then have no placeholder. The query goes back to
     * Room's pool in finally, even when StringListQuery throws.
     */
    private List<String> strings(String sql, String arg) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, arg == null ? 0 : 1);
        if (arg != null) query.bindString(1, arg);
        database.assertNotSuspendingTransaction();
        StringListQuery strings = new StringListQuery(this, query, kind);
        try {
            return strings.call();
        } finally {
            query.release();
        }
    }

    /** Rows whose package name is not encrypted yet. */
    public List<AllowedAppInfo> getUnencryptedAllowedAppInfo() {
        // Matches rows whose encrypted column is the text '0'; NULL never matches.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM AllowedAppInfo WHERE encrypted = '0'", 0);
        Cursor cursor = query(query);
        try {
            // The capacity is the row count, read before iterating. The cursor and query are
            // released in finally even when a column is missing.
            ArrayList<AllowedAppInfo> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(readAllowedAppInfo(cursor));
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /** Writes the row back under its uid. */
    public void updateAllowedAppInfo(AllowedAppInfo info) {
        // Goes through the AllowedAppInfo adapter of this DAO's variant, inside one transaction.
        inTransaction(() -> allowedAppAdapter.insert(info));
    }

    /** The allowed functions stored for the (encrypted) package name, in uid order. */
    public List<String> getAllowedFunctions(String packageName) {
        return strings("SELECT allowedFunctions FROM AllowedAppInfo WHERE package_name = ? ORDER BY uid", packageName);
    }

    public Cursor querySupported(String countryIso, String salesCode, double unihalVersion, int version) {
        return query(supportedQuery("SELECT * FROM AllowedAppInfo WHERE " + SUPPORTED, null,
                countryIso, salesCode, unihalVersion, version));
    }

    /**
     * Uses the same filter and bindings as querySupported, counted in SQL.
     */
    public int countSupported(String countryIso, String salesCode, double unihalVersion, int version) {
        return count(supportedQuery("SELECT count(*) FROM AllowedAppInfo WHERE " + SUPPORTED, null,
                countryIso, salesCode, unihalVersion, version));
    }

    public boolean isSupported(String packageName, String countryIso, String salesCode, double unihalVersion, int version) {
        // True when at least one row of the package passes the filter, however many rows that
        // package has.
        return count(supportedQuery("SELECT count(*) FROM AllowedAppInfo WHERE package_name = ? AND " + SUPPORTED,
                packageName, countryIso, salesCode, unihalVersion, version)) > 0;
    }

    private int count(RoomSQLiteQuery query) {
        Cursor cursor = query(query);
        try {
            // count(*) yields one row, so the 0 fallback only covers an empty cursor.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /** The stored, encrypted package names. */
    public List<String> getAllPackageNames() {
        return strings("SELECT package_name FROM AllowedAppInfo ORDER BY uid", null);
    }

    /** Sets the segmentation mode of the VsetAppInfo rows. */
    public void setSegmentationMode(int mode) {
        update(modeStatement, mode);
    }

    /** Sets the enabled flag of the VsetAppInfo rows. */
    public void setEnabled(boolean enabled) {
        // true is stored as 1 and false as 0, the same encoding that getVsetAppInfo reads back
        // with != 0.
        update(enabledStatement, enabled ? 1 : 0);
    }

    /** Empties AllowedAppInfo. */
    public void deleteAll() {
        // null skips binding, so the delete statement runs with no argument.
        update(deleteStatement, null);
    }

    /**
     * Acquire and release wrap the transaction, so the shared statement goes back even when the
     * update throws.
     */
    private void update(SharedSQLiteStatement shared, Integer value) {
        SupportSQLiteStatement statement = shared.acquire();
        if (value != null) statement.bindLong(1, value);
        try {
            inTransaction(statement::executeUpdateDelete);
        } finally {
            shared.release(statement);
        }
    }

    /** Runs work in one transaction of this database. */
    private void inTransaction(Runnable work) {
        // The transaction is marked successful only when work returns normally. On an exception,
        // endTransaction rolls everything back and the exception propagates.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            work.run();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void insertAppInfo(VsetAppInfo info) {
        inTransaction(() -> vsetAppAdapter.insert(info));
    }

    public void upsert(VsetAppInfo info) {
        // The same call as insertAppInfo; what happens to an existing uid depends on that
        // adapter's conflict rule.
        insertAppInfo(info);
    }

    public void insertAll(List<AllowedAppInfo> infos) {
        // All rows go in one transaction, so a failure part way stores none of them.
        inTransaction(() -> allowedAppAdapter.insert(infos));
    }

    /** The stored package names, observed: a new list whenever AllowedAppInfo changes. */
    public LiveData<List<String>> getAppInfo() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT package_name FROM AllowedAppInfo ORDER BY uid", 0);
        // Room reruns the query off the main thread whenever a write invalidates AllowedAppInfo,
        // and delivers each new list while the LiveData is observed.
        return database.getInvalidationTracker().createLiveData(new String[]{"AllowedAppInfo"}, new StringListQuery(this, query, kind));
    }

    /** The newest row for the (stored form of the) package name, or null. */
    public AllowedAppInfo getUnihalAllowedAppInfo(String packageName) {
        // Among the rows of the package, the highest uid wins.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM AllowedAppInfo WHERE package_name = ? ORDER BY uid DESC LIMIT 1", 1);
        query.bindString(1, packageName);
        Cursor cursor = query(query);
        try {
            return cursor.moveToFirst() ? readAllowedAppInfo(cursor) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /** The VsetAppInfo row uid 1 (the only one written), or null. */
    public VsetAppInfo getVsetAppInfo() {
        // uid 1 is bound as a long; a missing row gives null rather than a blank entity.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM VsetAppInfo WHERE uid = ?", 1);
        query.bindLong(1, 1);
        Cursor cursor = query(query);
        try {
            if (!cursor.moveToFirst()) return null;
            VsetAppInfo info = new VsetAppInfo();
            info.uid = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "uid"));
            info.policyVersion = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "policy_version"));
            info.enabled = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "enabled")) != 0;
            info.segmentationMode = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "segmentation_mode"));
            info.modeArguments = ArrayConverter.parseIntArray(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mode_arguments")));
            // reserved1 and reserved2 are read into lastUpdateTime and availableModes, while the
            // other reserved columns keep their names. getColumnIndexOrThrow fails the whole read
            // if any of these columns is absent.
            info.lastUpdateTime = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "reserved1"));
            info.availableModes = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "reserved2"));
            info.reserved3 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "reserved3"));
            info.reserved4 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "reserved4"));
            info.reserved5 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "reserved5"));
            return info;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns an open cursor over every VsetAppInfo row; the caller closes it.
     */
    public Cursor getVsetInfoCursor() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM VsetAppInfo", 0));
    }

    /**
     * Returns an open cursor over the row with this uid, empty when there is none; the caller
     * closes it.
     */
    public Cursor queryPackage(long uid) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM AllowedAppInfo WHERE uid = ?", 1);
        query.bindLong(1, uid);
        return query(query);
    }

    /**
     * Maps one cursor row to a new AllowedAppInfo; the cursor must already sit on a row. Nonzero
     * integers become true for the boolean columns, and the semicolon-joined text columns go
     * through ArrayConverter into lists.
     */
    private static AllowedAppInfo readAllowedAppInfo(Cursor cursor) {
        AllowedAppInfo info = new AllowedAppInfo();
        info.uid = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "uid"));
        info.packageName = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "package_name"));
        info.unsupportedCountries = ArrayConverter.asList(ArrayConverter.splitSemicolon(
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "unsupported_countries"))));
        info.unsupportedSales = ArrayConverter.asList(ArrayConverter.splitSemicolon(
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "unsupported_sales"))));
        info.minimumSupportedUnihalVersion = cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "minimum_supported_unihal_version"));
        info.maximumSupportedUnihalVersion = cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "maximum_supported_unihal_version"));
        info.minimumSupportedAppVersion = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "minimum_supported_app_version"));
        info.maximumSupportedAppVersion = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "maximum_supported_app_version"));
        info.allowed = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "allowed")) != 0;
        info.enabled = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "enabled")) != 0;
        info.segmentationMode = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "segmentation_mode"));
        info.modeArguments = ArrayConverter.parseIntArray(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mode_arguments")));
        info.installed = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "installed")) != 0;
        info.reserved1 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "reserved1"));
        info.reserved2 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "reserved2"));
        info.reserved3 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "reserved3"));
        info.reserved4 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "reserved4"));
        info.reserved5 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "reserved5"));
        info.unihalEnableMode = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "unihalEnableMode"));
        info.operatingType = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "operating_type"));
        info.encrypted = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "encrypted"));
        info.allowedFunctions = ArrayConverter.asList(ArrayConverter.splitSemicolon(
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "allowedFunctions"))));
        return info;
    }
}
