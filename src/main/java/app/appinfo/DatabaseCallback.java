/*
 * Room database callback that only logs: when the database is created and each time it is opened,
 * it writes the database's schema version to the log under one of two tags chosen by kind.
 */
package app.appinfo;

import android.util.Log;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DatabaseCallback extends RoomDatabase.Callback {
    // 0 selects the AppInfoDataBase log tag, anything else the staging one
    public final int kind;

    public DatabaseCallback(int i) {
        this.kind = i;
    }

    /**
     * Room calls this only when the database file is first created; any kind other than 0,
     * negative values included, logs under the staging tag.
     */
    public final void onCreate(SupportSQLiteDatabase database) {
        switch (this.kind) {
            case 0:
                Log.i("VSET/AppInfoDataBase", "onCreate: " + database.getVersion());
                return;
            default:
                Log.i("VSET/AppInfoStgDataBase", "onCreate: " + database.getVersion());
                return;
        }
    }

    public final void onOpen(SupportSQLiteDatabase database) {
        switch (this.kind) {
            case 0:
                Log.i("VSET/AppInfoDataBase", "onOpen: " + database.getVersion());
                return;
            default:
                Log.i("VSET/AppInfoStgDataBase", "onOpen: " + database.getVersion());
                return;
        }
    }
}
