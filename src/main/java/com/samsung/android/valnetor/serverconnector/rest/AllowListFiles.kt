/*
 * One file entry in the allow-list response, with every field defaulting to empty.
 */
package com.samsung.android.valnetor.serverconnector.rest

data class AllowListFiles(
    var name: String = "",
    var size: String = "",
    var path: String = "",
    var url: String=""

)
