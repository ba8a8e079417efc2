/*
 * The JSON "files" array maps to allowList, and the other fields are read under their property
 * names.
 */
package com.samsung.android.valnetor.serverconnector.rest

import com.google.gson.annotations.SerializedName

data class ResultAllowListVersion(
    @SerializedName("files")
    var allowList: List<AllowListFiles>,
    var propertiesAllowListVersion: PropertiesAllowListVersion,
    var resultCode: String = "",
    var resultMessage: String = ""
)
