/*
 * Holds the allow-list version string read from the JSON key "version".
 */
package com.samsung.android.valnetor.serverconnector.rest

import com.google.gson.annotations.SerializedName

data class PropertiesAllowListVersion(
    @SerializedName("version")
    var version: String = ""
)
