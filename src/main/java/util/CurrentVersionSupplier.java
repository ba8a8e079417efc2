package util;

import android.database.Cursor;

import app.appinfo.AppInfoRepository;

import java.util.function.Supplier;

/** Reads the stored allow-list policy version, or "" when there is none. */
public final class CurrentVersionSupplier implements Supplier<String> {
    public final int kind;
    public final AppInfoRepository repository;

    public CurrentVersionSupplier(int kind, AppInfoRepository repository) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public String get() {
        try (Cursor cursor = repository.getSettingsDao().getVsetInfoCursor()) {
            int column = cursor.getColumnIndexOrThrow("policy_version");
            while (cursor.moveToNext()) {
                if (cursor.getInt(cursor.getColumnIndexOrThrow("uid")) == 1 && !cursor.isNull(column)) {
                    return cursor.getString(column);
                }
            }
            return "";
        }
    }
}
