package com.samsung.android.vtcamerasettings.model.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "ColorPickerInfo")
public class ColorPickerInfo {
    @PrimaryKey
    @NonNull
    public int uid;

    @ColumnInfo(name = "order")
    public int order;

    @ColumnInfo(name = "color")
    public int color;

    @ColumnInfo(name = "reserved2")
    public String reserved2;

    @ColumnInfo(name = "reserved3")
    public String reserved3;

    @ColumnInfo(name = "reserved4")
    public String reserved4;

    @ColumnInfo(name = "reserved5")
    public String reserved5;
    /**
     * Prints only uid and color; order and the reserved columns are left out.
     */
    @Override
    public String toString() {
        return "uid : " + this.uid + "  color : " + this.color;
    }
}
