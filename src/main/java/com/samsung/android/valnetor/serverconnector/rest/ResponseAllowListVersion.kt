/*
 * Top-level body of the allow-list version response, wrapping one result object.
 */
package com.samsung.android.valnetor.serverconnector.rest

data class ResponseAllowListVersion (
    var result : ResultAllowListVersion
)
