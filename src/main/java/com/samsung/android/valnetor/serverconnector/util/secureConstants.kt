/*
 * Compile-time strings that urlDecUtil uses to derive its key and to configure AES/CBC decryption.
 */
package com.samsung.android.valnetor.serverconnector.util

class secureConstants {
    companion object {
        const val PACKAGE_NAME : String = "com.samsung.android.vtcamerasettings"
        const val ALGORITHM : String = "AES"

        const val TRANSFORMATION : String = "AES/CBC/PKCS5Padding"
        const val MODULE_NAME : String = "Vsetappinfo"
    }
}
