/*
 * Turns settings entity objects into rows for Room's INSERT OR REPLACE statements, with the
 * integer kind chosen at construction selecting the table. The same kind picks both the SQL text
 * returned by createQuery and the branch of bind that fills its placeholders, so the two when
 * blocks must stay in step. Kinds 0 and 2 write AllowedAppInfo; 1, 3, 4 and 5 write VsetAppInfo; 6
 * and 8 write ColorPickerInfo; 7 and 9 write GalleryPickerInfo; 10 and any other value write
 * BlockedPackageInfo. Room's EntityInsertionAdapter compiles the query once, then for each entity
 * calls bind on that statement and runs the insert. Nullable fields become SQL NULL, booleans
 * become 1 or 0, and list-like fields go through ArrayConverter into a single text value.
 */
package app.settings.db

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.appinfo.ArrayConverter
import com.samsung.android.vtcamerasettings.model.entity.AllowedAppInfo
import com.samsung.android.vtcamerasettings.model.entity.BlockedPackageInfo
import com.samsung.android.vtcamerasettings.model.entity.ColorPickerInfo
import com.samsung.android.vtcamerasettings.model.entity.GalleryPickerInfo
import com.samsung.android.vtcamerasettings.model.entity.VsetAppInfo

/**
 * After construction only kind is read, so an instance keeps no per-row state and can be reused
 * for many inserts of its entity type. The entity passed to bind must be of the class its kind
 * selects, or the cast in that branch throws ClassCastException.
 */
class SettingsEntityInsertAdapter : EntityInsertionAdapter<Any> {
   // Selects which entity table this adapter writes to.
   @JvmField
   val kind: Int

   /**
    * Hands the database to the Room base class, which uses it to compile and reuse the statement
    * built from createQuery; kind is stored unchanged.
    */
   constructor(database: RoomDatabase, kind: Int) : super(database) {
      this.kind = kind
   }

   /**
    * Builds the same adapter as the two-argument constructor for the same database and kind.
    */
   constructor(database: RoomDatabase, kind: Int, @Suppress("UNUSED_PARAMETER") flag: Boolean) : super(database) {
      this.kind = kind
   }

   /**
    * Called by the Room base class with a statement already compiled from createQuery; each branch
    * fills placeholders 1..N in the column order of that query, and the base class executes the
    * statement afterwards. Indexes are 1-based, so adding or reordering a column means changing
    * both the branch here and the matching string below. Example: for kind 10, a
    * BlockedPackageInfo with uid 5 and a null packageName binds 5 to slot 1 and NULL to slot 2.
    */
   public override fun bind(statement: SupportSQLiteStatement, entity: Any) {
      // Branches pair up by entity type rather than by kind: 0 and 2 are identical, as are 1, 3, 4
      // and 5, then 6 and 8, 7 and 9, and 10 and else. A change to one member of a group needs the
      // same change in the others.
      when (kind) {
         0 -> {
            // Throws ClassCastException if anything other than an AllowedAppInfo is passed for
            // this kind.
            val value = entity as AllowedAppInfo
            // The uid is bound as given, but the query wraps this slot in nullif(?, 0), so a uid
            // of 0 is stored as NULL; any other value, say 42, is stored as 42.
            statement.bindLong(1, value.uid.toLong())
            val packageName = value.packageName
            // bindString expects a non-null value, so a null String goes through bindNull instead;
            // the same check repeats for every nullable text field below.
            if (packageName == null) {
               statement.bindNull(2)
            } else {
               statement.bindString(2, packageName)
            }

            // The country list is turned into a string array and joined into one text value by
            // ArrayConverter; if join returns null, the column gets SQL NULL.
            val countries = ArrayConverter.join(ArrayConverter.toStringArray(value.unsupportedCountries))
            if (countries == null) {
               statement.bindNull(3)
            } else {
               statement.bindString(3, countries)
            }

            // Same array-then-join conversion as the country list, written to slot 4.
            val sales = ArrayConverter.join(ArrayConverter.toStringArray(value.unsupportedSales))
            if (sales == null) {
               statement.bindNull(4)
            } else {
               statement.bindString(4, sales)
            }

            statement.bindDouble(5, value.minimumSupportedUnihalVersion.toDouble())
            statement.bindDouble(6, value.maximumSupportedUnihalVersion.toDouble())
            statement.bindLong(7, value.minimumSupportedAppVersion.toLong())
            statement.bindLong(8, value.maximumSupportedAppVersion.toLong())
            // SQLite has no boolean type; true is stored as 1 and false as 0, and the same mapping
            // is used for enabled and installed.
            statement.bindLong(9, if (value.allowed) 1L else 0L)
            statement.bindLong(10, if (value.enabled) 1L else 0L)
            statement.bindLong(11, value.segmentationMode.toLong())
            // modeArguments uses ArrayConverter.toText rather than the join path used for the list
            // fields; a null result is still stored as NULL.
            val modeArguments = ArrayConverter.toText(value.modeArguments)
            if (modeArguments == null) {
               statement.bindNull(12)
            } else {
               statement.bindString(12, modeArguments)
            }

            // Slot 13 sits between mode_arguments and reserved1, matching the query's column list.
            statement.bindLong(13, if (value.installed) 1L else 0L)
            // The five reserved text columns are copied as they are into slots 14 to 18, each as
            // text or NULL.
            val reserved1 = value.reserved1
            if (reserved1 == null) {
               statement.bindNull(14)
            } else {
               statement.bindString(14, reserved1)
            }

            val reserved2 = value.reserved2
            if (reserved2 == null) {
               statement.bindNull(15)
            } else {
               statement.bindString(15, reserved2)
            }

            val reserved3 = value.reserved3
            if (reserved3 == null) {
               statement.bindNull(16)
            } else {
               statement.bindString(16, reserved3)
            }

            val reserved4 = value.reserved4
            if (reserved4 == null) {
               statement.bindNull(17)
            } else {
               statement.bindString(17, reserved4)
            }

            val reserved5 = value.reserved5
            if (reserved5 == null) {
               statement.bindNull(18)
            } else {
               statement.bindString(18, reserved5)
            }

            // Slot 19 follows the reserved columns, as unihalEnableMode does in the query's column
            // list; it is widened to Long for bindLong.
            statement.bindLong(19, value.unihalEnableMode.toLong())
            val operatingType = value.operatingType
            if (operatingType == null) {
               statement.bindNull(20)
            } else {
               statement.bindString(20, operatingType)
            }

            val encrypted = value.encrypted
            if (encrypted == null) {
               statement.bindNull(21)
            } else {
               statement.bindString(21, encrypted)
            }

            // allowedFunctions fills the last of the 22 placeholders and uses the same array-join
            // conversion as the country and sales lists.
            val allowedFunctions = ArrayConverter.join(ArrayConverter.toStringArray(value.allowedFunctions))
            if (allowedFunctions == null) {
               statement.bindNull(22)
            } else {
               statement.bindString(22, allowedFunctions)
            }
         }
         // VsetAppInfo rows fill 10 placeholders, one for each column in the VsetAppInfo query;
         // the cast throws if another entity type is passed.
         1 -> {
            val value = entity as VsetAppInfo
            // Unlike the AllowedAppInfo query, this uid slot has no nullif wrapper, so a uid of 0
            // is stored as 0.
            statement.bindLong(1, value.uid.toLong())
            val policyVersion = value.policyVersion
            if (policyVersion == null) {
               statement.bindNull(2)
            } else {
               statement.bindString(2, policyVersion)
            }

            // enabled is stored as 1 or 0, and segmentationMode is widened to Long for bindLong.
            statement.bindLong(3, if (value.enabled) 1L else 0L)
            statement.bindLong(4, value.segmentationMode.toLong())
            // Same toText conversion as in the AllowedAppInfo branch; a null result becomes NULL.
            val modeArguments = ArrayConverter.toText(value.modeArguments)
            if (modeArguments == null) {
               statement.bindNull(5)
            } else {
               statement.bindString(5, modeArguments)
            }

            val lastUpdateTime = value.lastUpdateTime
            if (lastUpdateTime == null) {
               statement.bindNull(6)
            } else {
               statement.bindString(6, lastUpdateTime)
            }

            val availableModes = value.availableModes
            if (availableModes == null) {
               statement.bindNull(7)
            } else {
               statement.bindString(7, availableModes)
            }

            // The reserved text fields fill the last three slots, 8 to 10, each as text or NULL.
            val reserved3 = value.reserved3
            if (reserved3 == null) {
               statement.bindNull(8)
            } else {
               statement.bindString(8, reserved3)
            }

            val reserved4 = value.reserved4
            if (reserved4 == null) {
               statement.bindNull(9)
            } else {
               statement.bindString(9, reserved4)
            }

            val reserved5 = value.reserved5
            if (reserved5 == null) {
               statement.bindNull(10)
            } else {
               statement.bindString(10, reserved5)
            }
         }
         // Same binding as kind 0, including the 22-slot order and the nullif handling of a zero
         // uid; the query for kind 2 has the same text as for kind 0.
         2 -> {
            val value = entity as AllowedAppInfo
            statement.bindLong(1, value.uid.toLong())
            val packageName = value.packageName
            if (packageName == null) {
               statement.bindNull(2)
            } else {
               statement.bindString(2, packageName)
            }

            val countries = ArrayConverter.join(ArrayConverter.toStringArray(value.unsupportedCountries))
            if (countries == null) {
               statement.bindNull(3)
            } else {
               statement.bindString(3, countries)
            }

            val sales = ArrayConverter.join(ArrayConverter.toStringArray(value.unsupportedSales))
            if (sales == null) {
               statement.bindNull(4)
            } else {
               statement.bindString(4, sales)
            }

            statement.bindDouble(5, value.minimumSupportedUnihalVersion.toDouble())
            statement.bindDouble(6, value.maximumSupportedUnihalVersion.toDouble())
            statement.bindLong(7, value.minimumSupportedAppVersion.toLong())
            statement.bindLong(8, value.maximumSupportedAppVersion.toLong())
            statement.bindLong(9, if (value.allowed) 1L else 0L)
            statement.bindLong(10, if (value.enabled) 1L else 0L)
            statement.bindLong(11, value.segmentationMode.toLong())
            val modeArguments = ArrayConverter.toText(value.modeArguments)
            if (modeArguments == null) {
               statement.bindNull(12)
            } else {
               statement.bindString(12, modeArguments)
            }

            statement.bindLong(13, if (value.installed) 1L else 0L)
            val reserved1 = value.reserved1
            if (reserved1 == null) {
               statement.bindNull(14)
            } else {
               statement.bindString(14, reserved1)
            }

            val reserved2 = value.reserved2
            if (reserved2 == null) {
               statement.bindNull(15)
            } else {
               statement.bindString(15, reserved2)
            }

            val reserved3 = value.reserved3
            if (reserved3 == null) {
               statement.bindNull(16)
            } else {
               statement.bindString(16, reserved3)
            }

            val reserved4 = value.reserved4
            if (reserved4 == null) {
               statement.bindNull(17)
            } else {
               statement.bindString(17, reserved4)
            }

            val reserved5 = value.reserved5
            if (reserved5 == null) {
               statement.bindNull(18)
            } else {
               statement.bindString(18, reserved5)
            }

            statement.bindLong(19, value.unihalEnableMode.toLong())
            val operatingType = value.operatingType
            if (operatingType == null) {
               statement.bindNull(20)
            } else {
               statement.bindString(20, operatingType)
            }

            val encrypted = value.encrypted
            if (encrypted == null) {
               statement.bindNull(21)
            } else {
               statement.bindString(21, encrypted)
            }

            val allowedFunctions = ArrayConverter.join(ArrayConverter.toStringArray(value.allowedFunctions))
            if (allowedFunctions == null) {
               statement.bindNull(22)
            } else {
               statement.bindString(22, allowedFunctions)
            }
         }
         // Same binding as kind 1; the kind 3 query is the same VsetAppInfo statement.
         3 -> {
            val value = entity as VsetAppInfo
            statement.bindLong(1, value.uid.toLong())
            val policyVersion = value.policyVersion
            if (policyVersion == null) {
               statement.bindNull(2)
            } else {
               statement.bindString(2, policyVersion)
            }

            statement.bindLong(3, if (value.enabled) 1L else 0L)
            statement.bindLong(4, value.segmentationMode.toLong())
            val modeArguments = ArrayConverter.toText(value.modeArguments)
            if (modeArguments == null) {
               statement.bindNull(5)
            } else {
               statement.bindString(5, modeArguments)
            }

            val lastUpdateTime = value.lastUpdateTime
            if (lastUpdateTime == null) {
               statement.bindNull(6)
            } else {
               statement.bindString(6, lastUpdateTime)
            }

            val availableModes = value.availableModes
            if (availableModes == null) {
               statement.bindNull(7)
            } else {
               statement.bindString(7, availableModes)
            }

            val reserved3 = value.reserved3
            if (reserved3 == null) {
               statement.bindNull(8)
            } else {
               statement.bindString(8, reserved3)
            }

            val reserved4 = value.reserved4
            if (reserved4 == null) {
               statement.bindNull(9)
            } else {
               statement.bindString(9, reserved4)
            }

            val reserved5 = value.reserved5
            if (reserved5 == null) {
               statement.bindNull(10)
            } else {
               statement.bindString(10, reserved5)
            }
         }
         // Same binding as kind 1; the kind 4 query is the same VsetAppInfo statement.
         4 -> {
            val value = entity as VsetAppInfo
            statement.bindLong(1, value.uid.toLong())
            val policyVersion = value.policyVersion
            if (policyVersion == null) {
               statement.bindNull(2)
            } else {
               statement.bindString(2, policyVersion)
            }

            statement.bindLong(3, if (value.enabled) 1L else 0L)
            statement.bindLong(4, value.segmentationMode.toLong())
            val modeArguments = ArrayConverter.toText(value.modeArguments)
            if (modeArguments == null) {
               statement.bindNull(5)
            } else {
               statement.bindString(5, modeArguments)
            }

            val lastUpdateTime = value.lastUpdateTime
            if (lastUpdateTime == null) {
               statement.bindNull(6)
            } else {
               statement.bindString(6, lastUpdateTime)
            }

            val availableModes = value.availableModes
            if (availableModes == null) {
               statement.bindNull(7)
            } else {
               statement.bindString(7, availableModes)
            }

            val reserved3 = value.reserved3
            if (reserved3 == null) {
               statement.bindNull(8)
            } else {
               statement.bindString(8, reserved3)
            }

            val reserved4 = value.reserved4
            if (reserved4 == null) {
               statement.bindNull(9)
            } else {
               statement.bindString(9, reserved4)
            }

            val reserved5 = value.reserved5
            if (reserved5 == null) {
               statement.bindNull(10)
            } else {
               statement.bindString(10, reserved5)
            }
         }
         // Same binding as kind 1; the kind 5 query is the same VsetAppInfo statement.
         5 -> {
            val value = entity as VsetAppInfo
            statement.bindLong(1, value.uid.toLong())
            val policyVersion = value.policyVersion
            if (policyVersion == null) {
               statement.bindNull(2)
            } else {
               statement.bindString(2, policyVersion)
            }

            statement.bindLong(3, if (value.enabled) 1L else 0L)
            statement.bindLong(4, value.segmentationMode.toLong())
            val modeArguments = ArrayConverter.toText(value.modeArguments)
            if (modeArguments == null) {
               statement.bindNull(5)
            } else {
               statement.bindString(5, modeArguments)
            }

            val lastUpdateTime = value.lastUpdateTime
            if (lastUpdateTime == null) {
               statement.bindNull(6)
            } else {
               statement.bindString(6, lastUpdateTime)
            }

            val availableModes = value.availableModes
            if (availableModes == null) {
               statement.bindNull(7)
            } else {
               statement.bindString(7, availableModes)
            }

            val reserved3 = value.reserved3
            if (reserved3 == null) {
               statement.bindNull(8)
            } else {
               statement.bindString(8, reserved3)
            }

            val reserved4 = value.reserved4
            if (reserved4 == null) {
               statement.bindNull(9)
            } else {
               statement.bindString(9, reserved4)
            }

            val reserved5 = value.reserved5
            if (reserved5 == null) {
               statement.bindNull(10)
            } else {
               statement.bindString(10, reserved5)
            }
         }
         // ColorPickerInfo fills 7 slots: uid, order and color as integers, then four reserved
         // text columns.
         6 -> {
            val value = entity as ColorPickerInfo
            statement.bindLong(1, value.uid.toLong())
            statement.bindLong(2, value.order.toLong())
            // The color is widened with toLong, which keeps its sign, so a negative value is
            // stored as the same negative number.
            statement.bindLong(3, value.color.toLong())
            val reserved2 = value.reserved2
            if (reserved2 == null) {
               statement.bindNull(4)
            } else {
               statement.bindString(4, reserved2)
            }

            val reserved3 = value.reserved3
            if (reserved3 == null) {
               statement.bindNull(5)
            } else {
               statement.bindString(5, reserved3)
            }

            val reserved4 = value.reserved4
            if (reserved4 == null) {
               statement.bindNull(6)
            } else {
               statement.bindString(6, reserved4)
            }

            val reserved5 = value.reserved5
            if (reserved5 == null) {
               statement.bindNull(7)
            } else {
               statement.bindString(7, reserved5)
            }
         }
         7 -> {
            // GalleryPickerInfo fills 7 slots, with the image bytes as a BLOB in slot 3; the cast
            // throws for any other entity type.
            val value = entity as GalleryPickerInfo
            statement.bindLong(1, value.uid.toLong())
            statement.bindLong(2, value.order.toLong())
            // The byte array is bound as is with bindBlob; when it is null, slot 3 gets NULL.
            val image = value.image
            if (image == null) {
               statement.bindNull(3)
            } else {
               statement.bindBlob(3, image)
            }

            val rawImagePath = value.rawImagePath
            if (rawImagePath == null) {
               statement.bindNull(4)
            } else {
               statement.bindString(4, rawImagePath)
            }

            val reserved3 = value.reserved3
            if (reserved3 == null) {
               statement.bindNull(5)
            } else {
               statement.bindString(5, reserved3)
            }

            val reserved4 = value.reserved4
            if (reserved4 == null) {
               statement.bindNull(6)
            } else {
               statement.bindString(6, reserved4)
            }

            val reserved5 = value.reserved5
            if (reserved5 == null) {
               statement.bindNull(7)
            } else {
               statement.bindString(7, reserved5)
            }
         }
         // Same binding as kind 6, against the same ColorPickerInfo query.
         8 -> {
            val value = entity as ColorPickerInfo
            statement.bindLong(1, value.uid.toLong())
            statement.bindLong(2, value.order.toLong())
            statement.bindLong(3, value.color.toLong())
            val reserved2 = value.reserved2
            if (reserved2 == null) {
               statement.bindNull(4)
            } else {
               statement.bindString(4, reserved2)
            }

            val reserved3 = value.reserved3
            if (reserved3 == null) {
               statement.bindNull(5)
            } else {
               statement.bindString(5, reserved3)
            }

            val reserved4 = value.reserved4
            if (reserved4 == null) {
               statement.bindNull(6)
            } else {
               statement.bindString(6, reserved4)
            }

            val reserved5 = value.reserved5
            if (reserved5 == null) {
               statement.bindNull(7)
            } else {
               statement.bindString(7, reserved5)
            }
         }
         // Same binding as kind 7, against the same GalleryPickerInfo query.
         9 -> {
            val value = entity as GalleryPickerInfo
            statement.bindLong(1, value.uid.toLong())
            statement.bindLong(2, value.order.toLong())
            val image = value.image
            if (image == null) {
               statement.bindNull(3)
            } else {
               statement.bindBlob(3, image)
            }

            val rawImagePath = value.rawImagePath
            if (rawImagePath == null) {
               statement.bindNull(4)
            } else {
               statement.bindString(4, rawImagePath)
            }

            val reserved3 = value.reserved3
            if (reserved3 == null) {
               statement.bindNull(5)
            } else {
               statement.bindString(5, reserved3)
            }

            val reserved4 = value.reserved4
            if (reserved4 == null) {
               statement.bindNull(6)
            } else {
               statement.bindString(6, reserved4)
            }

            val reserved5 = value.reserved5
            if (reserved5 == null) {
               statement.bindNull(7)
            } else {
               statement.bindString(7, reserved5)
            }
         }
         // BlockedPackageInfo needs only two slots, uid and package name; there is no nullif here,
         // so a uid of 0 is stored as 0.
         10 -> {
            val value = entity as BlockedPackageInfo
            statement.bindLong(1, value.uid.toLong())
            val packageName = value.packageName
            if (packageName == null) {
               statement.bindNull(2)
            } else {
               statement.bindString(2, packageName)
            }
         }
         else -> {
            // Any kind outside 0..10, including a negative one, binds a BlockedPackageInfo exactly
            // as kind 10 does, matching the else of createQuery.
            val value = entity as BlockedPackageInfo
            statement.bindLong(1, value.uid.toLong())
            val packageName = value.packageName
            if (packageName == null) {
               statement.bindNull(2)
            } else {
               statement.bindString(2, packageName)
            }
         }
      }
   }

   /**
    * Returns the SQL that Room compiles for this adapter; the base class asks for it when it
    * prepares its shared statement, and the text depends only on kind, so it stays fixed for the
    * adapter's life.
    */
   public override fun createQuery(): String {
      val query = when (kind) {
         // OR REPLACE means a row that conflicts on a unique or primary key is deleted and this
         // one is inserted in its place, rather than the insert failing. nullif(?, 0) yields NULL
         // when the bound uid is 0 and the uid itself otherwise.
         0 -> "INSERT OR REPLACE INTO `AllowedAppInfo` (`uid`,`package_name`,`unsupported_countries`,`unsupported_sales`,`minimum_supported_unihal_version`,`maximum_supported_unihal_version`,`minimum_supported_app_version`,`maximum_supported_app_version`,`allowed`,`enabled`,`segmentation_mode`,`mode_arguments`,`installed`,`reserved1`,`reserved2`,`reserved3`,`reserved4`,`reserved5`,`unihalEnableMode`,`operating_type`,`encrypted`,`allowedFunctions`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
         // Ten placeholders, filled by the kind 1, 3, 4 and 5 branches of bind in this column
         // order.
         1 -> "INSERT OR REPLACE INTO `VsetAppInfo` (`uid`,`policy_version`,`enabled`,`segmentation_mode`,`mode_arguments`,`reserved1`,`reserved2`,`reserved3`,`reserved4`,`reserved5`) VALUES (?,?,?,?,?,?,?,?,?,?)"
         // Same text as kind 0, so both kinds write the same table with the same 22 placeholders.
         2 -> "INSERT OR REPLACE INTO `AllowedAppInfo` (`uid`,`package_name`,`unsupported_countries`,`unsupported_sales`,`minimum_supported_unihal_version`,`maximum_supported_unihal_version`,`minimum_supported_app_version`,`maximum_supported_app_version`,`allowed`,`enabled`,`segmentation_mode`,`mode_arguments`,`installed`,`reserved1`,`reserved2`,`reserved3`,`reserved4`,`reserved5`,`unihalEnableMode`,`operating_type`,`encrypted`,`allowedFunctions`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
         3 -> "INSERT OR REPLACE INTO `VsetAppInfo` (`uid`,`policy_version`,`enabled`,`segmentation_mode`,`mode_arguments`,`reserved1`,`reserved2`,`reserved3`,`reserved4`,`reserved5`) VALUES (?,?,?,?,?,?,?,?,?,?)"
         4 -> "INSERT OR REPLACE INTO `VsetAppInfo` (`uid`,`policy_version`,`enabled`,`segmentation_mode`,`mode_arguments`,`reserved1`,`reserved2`,`reserved3`,`reserved4`,`reserved5`) VALUES (?,?,?,?,?,?,?,?,?,?)"
         5 -> "INSERT OR REPLACE INTO `VsetAppInfo` (`uid`,`policy_version`,`enabled`,`segmentation_mode`,`mode_arguments`,`reserved1`,`reserved2`,`reserved3`,`reserved4`,`reserved5`) VALUES (?,?,?,?,?,?,?,?,?,?)"
         // order is quoted with backticks because ORDER is an SQL keyword; the seven placeholders
         // are filled by the kind 6 and 8 branches.
         6 -> "INSERT OR REPLACE INTO `ColorPickerInfo` (`uid`,`order`,`color`,`reserved2`,`reserved3`,`reserved4`,`reserved5`) VALUES (?,?,?,?,?,?,?)"
         // Seven placeholders for GalleryPickerInfo, filled by the kind 7 and 9 branches of bind.
         7 -> "INSERT OR REPLACE INTO `GalleryPickerInfo` (`uid`,`order`,`image`,`reserved2`,`reserved3`,`reserved4`,`reserved5`) VALUES (?,?,?,?,?,?,?)"
         8 -> "INSERT OR REPLACE INTO `ColorPickerInfo` (`uid`,`order`,`color`,`reserved2`,`reserved3`,`reserved4`,`reserved5`) VALUES (?,?,?,?,?,?,?)"
         9 -> "INSERT OR REPLACE INTO `GalleryPickerInfo` (`uid`,`order`,`image`,`reserved2`,`reserved3`,`reserved4`,`reserved5`) VALUES (?,?,?,?,?,?,?)"
         // Two placeholders; the else string below is identical, so any kind outside 0..10 writes
         // to this table too.
         10 -> "INSERT OR REPLACE INTO `BlockedPackageInfo` (`uid`,`package_name`) VALUES (?,?)"
         else -> "INSERT OR REPLACE INTO `BlockedPackageInfo` (`uid`,`package_name`) VALUES (?,?)"
      }

      return query
   }
}
