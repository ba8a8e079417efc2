package com.samsung.android.vtcamerasettings.model.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "BlockedPackageInfo")
public class BlockedPackageInfo {
    @PrimaryKey
    @NonNull
    public int uid;

    @ColumnInfo(name = "package_name")
    public String packageName;
}
