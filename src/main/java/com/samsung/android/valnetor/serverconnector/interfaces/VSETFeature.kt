/*
 * Decides whether two test modes are on. Each check needs the current time to be before a fixed
 * expiry and a specific directory path from Constants to exist. Any exception during a check is
 * logged, and the mode then counts as off.
 */
package com.samsung.android.valnetor.serverconnector.interfaces

import android.util.Log
import com.samsung.android.valnetor.serverconnector.interfaces.Constants.Companion.TAG_PRE_FIX
import java.io.File
import java.time.ZoneId
import java.time.ZonedDateTime

class VSETFeature {

    companion object {
        private val TAG = "$TAG_PRE_FIX${VSETFeature::class.simpleName}"

        /**
         * Built once when the companion initializes, using the device's default zone, so the
         * cutoff follows the time zone set at that moment.
         */
        val FEATURE_VST_ALLOWLIST_STG_EXPIRE_TIME = ZonedDateTime.of(
            2025,
            7,
            1,
            0,
            0,
            0,
            0,
            ZoneId.systemDefault()
        )

        fun enabledVsetForLog(): Boolean {
            try {
                val file = File(Constants.TEMPORARY_SERVER_TEST_FOLDER)
                // All three conditions must hold, so a plain file at this path still gives false.
                return (ZonedDateTime.now().isBefore(FEATURE_VST_ALLOWLIST_STG_EXPIRE_TIME)
                        && file.exists()
                        && file.isDirectory)
            } catch (e: Exception) {
                Log.e(TAG, "enabledVsetForLog: $e")
            }

            return false
        }

        /**
         * Follows the same rule as enabledVsetForLog but checks TEMPORARY_TEST_FOLDER.
         */
        fun enabledVsetForUt(): Boolean {
            try {
                val file = File(Constants.TEMPORARY_TEST_FOLDER)
                return (ZonedDateTime.now().isBefore(FEATURE_VST_ALLOWLIST_STG_EXPIRE_TIME)
                        && file.exists()
                        && file.isDirectory)
            } catch (e: Exception) {
                Log.e(TAG, "enabledVsetForUt: $e")
            }

            return false
        }
    }
}
