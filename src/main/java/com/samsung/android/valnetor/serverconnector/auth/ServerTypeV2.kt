/*
 * Each constant pairs a module name with an app id, like ServerType.
 */
package com.samsung.android.valnetor.serverconnector.auth

enum class ServerTypeV2(val module: String, val appId: String) {
    VSET_APP_INFO("vsetappinfo", "YOUR_APP_ID_V2")
}
