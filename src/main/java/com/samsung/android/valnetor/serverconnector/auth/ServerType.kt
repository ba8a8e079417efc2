/*
 * Each constant pairs a server module name with the app id that AuthenticationHelper hashes.
 */
package com.samsung.android.valnetor.serverconnector.auth

enum class ServerType(val module: String, val appId: String) {
    ALLOWLIST_INFO("allowlist", "YOUR_APP_ID")
}
