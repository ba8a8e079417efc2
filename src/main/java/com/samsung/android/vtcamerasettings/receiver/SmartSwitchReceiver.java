/*
 * Turns a backup or restore request broadcast into a BackupRestoreTask and runs it. onReceive maps
 * the action to an operation code and copies the session extras onto the task: source, key,
 * session time, security level, start/cancel action, URI file and URI list. It then logs them,
 * makes sure the backup directory exists and executes the task, which gets all its inputs from
 * these fields rather than from parameters.
 */
package com.samsung.android.vtcamerasettings.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.samsung.android.vtcamerasettings.util.StringLogUtil;
import app.settings.db.AppInfoDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class SmartSwitchReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int operation;
        Log.v("VSET/SmartSwitchReceiver", "onReceive : action = " + intent.getAction());
        // Restore maps to 2 and backup to 1. An unknown action is logged and, like a null action,
        // becomes 0, yet the task is still built and executed.
        if (action != null) {
            if (action.equals("com.samsung.android.intent.action.REQUEST_RESTORE_VIDEO_CALL_EFFECTS")) {
                operation = 2;
            } else if (action.equals("com.samsung.android.intent.action.REQUEST_BACKUP_VIDEO_CALL_EFFECTS")) {
                operation = 1;
            } else {
                Log.e("VSET/SmartSwitchReceiver", "onReceive : Unknown intent action = " + action);
                operation = 0;
            }
        } else {
            operation = 0;
        }
        BackupRestoreTask backupRestoreTask = new BackupRestoreTask();
        // Both result and errorCode start at 1 before the task runs.
        backupRestoreTask.result = 1;
        backupRestoreTask.errorCode = 1;
        backupRestoreTask.context = context.getApplicationContext();
        backupRestoreTask.operation = operation;
        // The path is the app data directory, then the separator, then "backup", e.g.
        // <dataDir>/backup.
        backupRestoreTask.path = StringLogUtil.append(new StringBuilder().append(backupRestoreTask.context.getDataDir().getAbsolutePath()), File.separator, "backup");
        backupRestoreTask.source = intent.getStringExtra("SOURCE");
        backupRestoreTask.cipherKey = intent.getStringExtra("SESSION_KEY");
        backupRestoreTask.exportSessionTime = intent.getStringExtra("EXPORT_SESSION_TIME");
        // Missing int extras default to 0: security level 0 and extra action 0, which the logs
        // below label Normal and Start.
        backupRestoreTask.cipherMode = intent.getIntExtra("SECURITY_LEVEL", 0);
        backupRestoreTask.extraAction = intent.getIntExtra("ACTION", 0);
        backupRestoreTask.uri = intent.getStringExtra("SAVE_URIS_FILE");
        ArrayList<String> savePathUris = intent.getStringArrayListExtra("SAVE_PATH_URIS");
        // Falls back to an empty list, so the size log and the loop below never see null.
        backupRestoreTask.uris = savePathUris != null ? savePathUris : new ArrayList<>();
        backupRestoreTask.cryptor = new AppInfoDao(5);
        Log.i("VSET/SmartSwitchReceiver", "BackupRestoreTask: mOperation : " + operation + "[1]Backup [2]Restore");
        Log.i("VSET/SmartSwitchReceiver", "BackupRestoreTask: mPath : " + backupRestoreTask.path);
        Log.i("VSET/SmartSwitchReceiver", "BackupRestoreTask: mSource : " + backupRestoreTask.source);
        Log.i("VSET/SmartSwitchReceiver", "BackupRestoreTask: mSessionTime : " + backupRestoreTask.exportSessionTime);
        Log.i("VSET/SmartSwitchReceiver", "BackupRestoreTask: mSecurityLevel : " + backupRestoreTask.cipherMode + "[0]Normal [1]High");
        Log.i("VSET/SmartSwitchReceiver", "BackupRestoreTask: mExtraAction : " + backupRestoreTask.extraAction + "[0]Start [2]Cancel");
        Log.i("VSET/SmartSwitchReceiver", "BackupRestoreTask: mSaveUrisFile : " + backupRestoreTask.uri);
        Log.i("VSET/SmartSwitchReceiver", "BackupRestoreTask: mSavePathUris : " + backupRestoreTask.uris.size());
        Iterator<String> it = backupRestoreTask.uris.iterator();
        while (it.hasNext()) {
            Log.i("VSET/SmartSwitchReceiver", "BackupRestoreTask: mSavePathUris : " + it.next());
        }
        File file = new File(backupRestoreTask.path);
        // mkdirs runs only when the directory is missing. A failure is only logged, and the task
        // is executed anyway.
        if (!file.exists() && !file.mkdirs()) {
            Log.e("VSET/SmartSwitchReceiver", "constructor - fail to create directory");
        }
        backupRestoreTask.execute(new Void[0]);
    }
}
