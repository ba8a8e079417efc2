package app.appinfo;

import android.util.Log;

import androidx.sqlite.db.framework.b_2;

public final class DatabaseCallback {
    // 0 selects the AppInfoDataBase log tag, anything else the staging one
    public final int kind;

    public DatabaseCallback(int i) {
        this.kind = i;
    }

    /**
     * Only logs the schema version; the database is neither read nor changed otherwise.
     */
    public final void onCreate(b_2 database) {
        // Every kind other than 0, negatives included, logs under the staging tag.
        switch (this.kind) {
            case 0:
                Log.i("VSET/AppInfoDataBase", "onCreate: " + database.c.getVersion());
                return;
            default:
                Log.i("VSET/AppInfoStgDataBase", "onCreate: " + database.c.getVersion());
                return;
        }
    }

    public final void onOpen(b_2 database) {
        switch (this.kind) {
            case 0:
                Log.i("VSET/AppInfoDataBase", "onOpen: " + database.c.getVersion());
                return;
            default:
                Log.i("VSET/AppInfoStgDataBase", "onOpen: " + database.c.getVersion());
                return;
        }
    }
}
