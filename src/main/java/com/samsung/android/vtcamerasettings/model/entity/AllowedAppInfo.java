/*
 * Room row for one package in the AllowedAppInfo table, holding installed, enabled and allowed
 * flags, mode and segmentation settings, unsupported country and sales lists, supported version
 * ranges, an enable-mode value and allowed function names. Its list and array columns rely on the
 * ArrayConverter registered on the database. Its policy fields share Java names with
 * PackagesInfo.PackageInfo.
 */
package com.samsung.android.vtcamerasettings.model.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

@Entity(tableName = "AllowedAppInfo")
public class AllowedAppInfo {
    /**
     * With autoGenerate, Room treats an int key of 0 as unset, so inserting with uid 0 lets SQLite
     * assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    public int uid;

    @ColumnInfo(name = "package_name")
    public String packageName;

    @ColumnInfo(name = "installed")
    public boolean installed;

    @ColumnInfo(name = "enabled")
    public boolean enabled;

    @ColumnInfo(name = "allowed")
    public boolean allowed;

    @ColumnInfo(name = "mode_arguments")
    public int[] modeArguments;

    @ColumnInfo(name = "segmentation_mode")
    public int segmentationMode;

    @ColumnInfo(name = "unsupported_countries")
    public List<String> unsupportedCountries;

    @ColumnInfo(name = "unsupported_sales")
    public List<String> unsupportedSales;

    @ColumnInfo(defaultValue = "0", name = "encrypted")
    @NonNull
    public String encrypted;

    /**
     * The Java initializer covers objects built in code, while the column default covers rows
     * written by SQL that leaves this column out, such as in migrations.
     */
    @ColumnInfo(defaultValue = "1", name = "operating_type")
    @NonNull
    public String operatingType = "1";

    @ColumnInfo(defaultValue = "NA", name = "minimum_supported_unihal_version")
    public double minimumSupportedUnihalVersion;

    @ColumnInfo(defaultValue = "NA", name = "maximum_supported_unihal_version")
    public double maximumSupportedUnihalVersion;

    @ColumnInfo(defaultValue = "NA", name = "minimum_supported_app_version")
    public int minimumSupportedAppVersion;

    @ColumnInfo(defaultValue = "NA", name = "maximum_supported_app_version")
    public int maximumSupportedAppVersion;

    @ColumnInfo(defaultValue = "0", name = "unihalEnableMode")
    public long unihalEnableMode;

    @ColumnInfo(defaultValue = "background,autoFraming,beauty,colorTone,reaction", name = "allowedFunctions")
    public List<String> allowedFunctions;

    /**
     * reserved1 to reserved5 are text columns with no other use in this class.
     */
    @ColumnInfo(name = "reserved1")
    public String reserved1;

    @ColumnInfo(name = "reserved2")
    public String reserved2;

    @ColumnInfo(name = "reserved3")
    public String reserved3;

    @ColumnInfo(name = "reserved4")
    public String reserved4;

    @ColumnInfo(name = "reserved5")
    public String reserved5;
}
