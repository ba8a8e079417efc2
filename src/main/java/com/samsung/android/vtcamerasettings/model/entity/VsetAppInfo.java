/*
 * Room row in VsetAppInfo keyed by a uid the caller sets, holding a policy version as text, an
 * enabled flag, mode arguments and a segmentation mode.
 */
package com.samsung.android.vtcamerasettings.model.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "VsetAppInfo")
public class VsetAppInfo {
    @PrimaryKey
    @NonNull
    public int uid;

    @ColumnInfo(name = "policy_version")
    public String policyVersion;

    @ColumnInfo(name = "enabled")
    public boolean enabled;

    @ColumnInfo(name = "mode_arguments")
    public int[] modeArguments;

    @ColumnInfo(name = "segmentation_mode")
    public int segmentationMode;

    /**
     * The Java names lastUpdateTime and availableModes are stored in the columns reserved1 and
     * reserved2, so raw SQL must use those column names.
     */
    @ColumnInfo(name = "reserved1")
    public String lastUpdateTime;

    @ColumnInfo(name = "reserved2")
    public String availableModes;

    @ColumnInfo(name = "reserved3")
    public String reserved3;

    @ColumnInfo(name = "reserved4")
    public String reserved4;

    @ColumnInfo(name = "reserved5")
    public String reserved5;

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }
}
