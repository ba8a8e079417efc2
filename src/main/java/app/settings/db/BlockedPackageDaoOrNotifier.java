/*
 * Holds either a Room-backed store for blocked-package rows or a set of notification objects,
 * depending on which constructor runs, and the two halves share no state. The RoomDatabase
 * constructor fills database and adapter. insertBlockedPackageInfo and insertAll write through
 * adapter inside one transaction, and getAll reads every row back into new entities. The Context
 * constructor creates a notification channel and prepares two builders around one content intent.
 * cancel then removes a posted notification by its type.
 */
package app.settings.db;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.settings.db.SettingsEntityInsertAdapter;

import com.samsung.android.vtcamerasettings.R;
import com.samsung.android.vtcamerasettings.model.AppInfoDataBase;
import com.samsung.android.vtcamerasettings.model.entity.BlockedPackageInfo;
import com.samsung.android.vtcamerasettings.notification.NotificationType;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for BlockedPackageInfo; or, built with (Context, NotificationType), the notification
 * helper: notificationManager, headUpBuilder and foregroundBuilder (the foreground-service one).
 */
public final class BlockedPackageDaoOrNotifier {
    /**
     * Null on the notification path, so the insert and query methods work only on an instance
     * built from a RoomDatabase.
     */
    public final RoomDatabase database;
    public final SettingsEntityInsertAdapter adapter;
    public static final String CHANNEL_ID = "vset_notification_channel";
    public Object notificationManager;
    public Object headUpBuilder;
    public Object foregroundBuilder;

    public BlockedPackageDaoOrNotifier(Context context, NotificationType type) {
        this.database = null;
        this.adapter = null;
        Log.i("VSET/VTCameraNotification", "create: " + type);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Importance is low only for ForegroundService and high for every other type, all on the
        // one channel id. The channel name comes from resources.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.vset_notification_channel_name),
                type == NotificationType.ForegroundService ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_HIGH));
        Intent intent = new Intent("intentfilter.samsung.vtcamerasetting.openmenu").setPackage(context.getPackageName());
        // Both builders share this one PendingIntent, built with request code 0 and
        // FLAG_IMMUTABLE. setPackage keeps the action from resolving to a service outside this
        // app.
        PendingIntent contentIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        this.notificationManager = manager;
        this.headUpBuilder = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_vset_notification)
                .setContentTitle(context.getString(R.string.vset_notification_title))
                .setContentText(context.getString(R.string.vset_notification_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // Differs from headUpBuilder only in setOngoing(true) instead of setAutoCancel(true), so
        // tapping the notification does not dismiss it.
        this.foregroundBuilder = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_vset_notification)
                .setContentTitle(context.getString(R.string.vset_notification_title))
                .setContentText(context.getString(R.string.vset_notification_text))
                .setContentIntent(contentIntent)
                .setOngoing(true);
    }

    /** Cancels the notification of this type: 225 large head-up, 226 normal head-up, 227 any other. */
    public void cancel(NotificationType type) {
        ((NotificationManager) notificationManager).cancel(type == NotificationType.LargeHeadUp ? 225 : type == NotificationType.NormalHeadUp ? 226 : 227);
    }

    public BlockedPackageDaoOrNotifier(RoomDatabase database) {
        this.database = database;
        // The second argument is 10 for an AppInfoDataBase and 11 for any other database.
        this.adapter = new SettingsEntityInsertAdapter(database, database instanceof AppInfoDataBase ? 10 : 11);
    }

    public void insertBlockedPackageInfo(BlockedPackageInfo info) {
        // List.of throws NullPointerException for a null info, so that case fails before any
        // transaction starts.
        insertAll(List.of(info));
    }

    public void insertAll(List<BlockedPackageInfo> infos) {
        database.assertNotSuspendingTransaction();
        // All rows in infos commit together. If adapter.insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls the whole batch back.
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
        // The false argument tells DBUtil.query not to copy the cursor, so rows are read from the
        // live cursor and it must be closed in finally.
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            List<BlockedPackageInfo> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                BlockedPackageInfo info = new BlockedPackageInfo();
                // Column indices are looked up by name on every row. A missing uid or package_name
                // column throws, and finally still closes the cursor and releases the query.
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
