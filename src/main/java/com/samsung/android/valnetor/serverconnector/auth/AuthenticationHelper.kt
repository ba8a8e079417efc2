package com.samsung.android.valnetor.serverconnector.auth

import android.util.Log
import com.samsung.android.valnetor.serverconnector.interfaces.Constants.Companion.TAG_PRE_FIX
import java.math.BigInteger
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/**
 * hasing app id so it converts to unique identifier for the application.
 * It also use a salt for making app id to more secure String
 */
class AuthenticationHelper {

    companion object {
        private val TAG = "$TAG_PRE_FIX${AuthenticationHelper::class.simpleName}"

        @JvmStatic
        fun generateStrongAppIDHash(serverType: ServerType): String {
            return generateStrongAppIDHash(serverType.appId)
        }

        private fun generateStrongAppIDHash(appId: String): String {
            try {
                val appIdToBlind = this.getAppId(appId)
                val salt = makeSalt()
                val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                // Key length is in bits: 40 bits gives 5 encoded bytes, so the hex result is 10
                // characters.
                val spec = PBEKeySpec(appIdToBlind.toCharArray(), salt, 1000, 40)
                val key = factory.generateSecret(spec)
                return this.toHex(key.encoded)
            } catch(e: Exception) {
                Log.e(TAG, "generateStrongAppIDHash: occur unexpected problem ${e.localizedMessage}")
            }

            // Any derivation failure is logged and yields an empty string instead of throwing.
            return ""
        }

        private fun getAppId(appId: String) = appId

        /**
         * The salt is fixed, so one app id always maps to the same hash.
         */
        private fun makeSalt() = "YOUR_SALT".toByteArray()

        // Left-pads the hex string with zeros to two characters per byte
        private fun toHex(array: ByteArray): String {
            // Signum 1 keeps the value non-negative, so a leading byte of 0x80 or more adds no
            // minus sign.
            val bi = BigInteger(1, array)
            val hex = bi.toString(16)
            // BigInteger drops leading zero bytes: bytes 00 0F give "f", padding 3, result "000f".
            val paddingLength = array.size * 2 - hex.length
            return if(paddingLength > 0)  {
                String.format("%0" + paddingLength + "d", 0) + hex
            } else {
                hex
            }
        }
    }
}
