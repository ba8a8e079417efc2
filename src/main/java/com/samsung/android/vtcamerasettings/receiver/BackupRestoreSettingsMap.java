/*
 * Maps each Key constant to a Boolean flag, backed by EnumMap. The constructor needs the Key class
 * token.
 */
package com.samsung.android.vtcamerasettings.receiver;

import com.samsung.android.vtcamerasettings.interfaces.Key;

import java.util.EnumMap;

class BackupRestoreSettingsMap extends EnumMap<Key, Boolean> {
    public BackupRestoreSettingsMap(Class<Key> type) {
        super(type);
    }
}
