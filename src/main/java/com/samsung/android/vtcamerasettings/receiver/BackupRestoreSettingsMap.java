package com.samsung.android.vtcamerasettings.receiver;

import com.samsung.android.vtcamerasettings.interfaces.VsetSetting$Key;

import java.util.EnumMap;

/**
 * EnumMap keeps keys in the enum's declaration order and rejects null keys.
 */
class BackupRestoreSettingsMap extends EnumMap<VsetSetting$Key, Boolean> {
    public BackupRestoreSettingsMap(Class<VsetSetting$Key> type) {
        super(type);
    }
}
