/*
 * Room row in GalleryPickerInfo storing an image as raw bytes together with an order value and a
 * path string, which lives in the column named reserved2. The uid key is set by the caller.
 */
package com.samsung.android.vtcamerasettings.model.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "GalleryPickerInfo")
public class GalleryPickerInfo {
    @PrimaryKey
    @NonNull
    public int uid;

    /**
     * typeAffinity 3 is Room's INTEGER and 5, on the next field, is BLOB; these fix the SQLite
     * column types.
     */
    @ColumnInfo(name = "order", typeAffinity = 3)
    public int order;

    @ColumnInfo(name = "image", typeAffinity = 5)
    public byte[] image;

    @ColumnInfo(name = "reserved2")
    public String rawImagePath;

    @ColumnInfo(name = "reserved3")
    public String reserved3;

    @ColumnInfo(name = "reserved4")
    public String reserved4;

    @ColumnInfo(name = "reserved5")
    public String reserved5;
    /**
     * Prints the byte count instead of the image, giving 0 for a null array.
     */
    @Override
    public String toString() {
        return "uid : " + this.uid + "  Path : " + this.rawImagePath + "  image : " + (this.image == null ? 0 : this.image.length);
    }
}
