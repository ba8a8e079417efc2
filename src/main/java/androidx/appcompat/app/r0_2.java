package androidx.appcompat.app;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.settings.db.SettingsEntityInsertAdapter;

import com.samsung.android.vtcamerasettings.model.AppInfoDataBase;
import com.samsung.android.vtcamerasettings.model.entity.BlockedPackageInfo;

import java.util.ArrayList;
import java.util.List;

/** Data access for BlockedPackageInfo. */
public final class r0_2 {
    public final RoomDatabase database;
    public final SettingsEntityInsertAdapter adapter;

    public r0_2(RoomDatabase database) {
        this.database = database;
        this.adapter = new SettingsEntityInsertAdapter(database, database instanceof AppInfoDataBase ? 10 : 11);
    }

    public void insertBlockedPackageInfo(BlockedPackageInfo info) {
        insertAll(List.of(info));
    }

    public void insertAll(List<BlockedPackageInfo> infos) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            adapter.insert(infos);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public List<BlockedPackageInfo> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM BlockedPackageInfo", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            List<BlockedPackageInfo> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                BlockedPackageInfo info = new BlockedPackageInfo();
                info.uid = cursor.getInt(cursor.getColumnIndexOrThrow("uid"));
                info.packageName = cursor.getString(cursor.getColumnIndexOrThrow("package_name"));
                list.add(info);
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
