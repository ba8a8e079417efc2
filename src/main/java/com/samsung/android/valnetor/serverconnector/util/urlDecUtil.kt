/*
 * Maps a short lookup key to a URL string. getUrl fetches the Base64 ciphertext stored under that
 * key in urlMap and hands it to decByKey. decByKey builds the AES key from getSHA256 of two
 * secureConstants values and then decrypts with the fixed iv. Any failure comes back as null
 * rather than as an exception.
 */
package com.samsung.android.valnetor.serverconnector.util

import android.util.Base64
import android.util.Log

import java.security.MessageDigest

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class urlDecUtil {
    companion object {

        val TAG: String = "VSET/urlDecUtil"

        val ENCRYPTION_VERSION = "1"
        /**
         * Every decryption uses this same IV, so it must equal the IV each urlMap entry was
         * encrypted with.
         */
        val iv: ByteArray = byteArrayOf(0x01, 0x02, 0x03, 0x04,
            0x05, 0x06, 0x07, 0x08,
            0x09, 0x10, 0x11, 0x12,
            0x13, 0x14, 0x15, 0x16)

        val urlMap: HashMap<String, String> = object: HashMap<String, String>() {
            init {
                put("stgcn", "mj9tEelNiuugRBQ2iixtlFOUXq2QGpNh/WZR/xo3H1XByFsZCKb0APpk6zJUXSDH")
                put("stg", "mj9tEelNiuugRBQ2iixtlOaOkcPJJrxGNh+94g3iqOuFw1jlfc95uKW4neHYcn7g")
                put("prdcn", "6grEMb8tFFEsXOY0m9vdK+mgb4UssaY55iOYEvt8fXRazwNkeKWcewJIV74/hxn8")
                put("prd", "A9HVcViziPNlNJp9ITmdosSZtnj5kBzPCgqiDR5EwZ7RM6hOg+I4NzulpS3lg2Zo")
            }
        }

        fun decByKey(plainText: String?): String?{
            //SHA-256 hash value of "com.samsung.android.vtcamerasettings" + "_" + "Vsetappinfo"
            val secretKeyString = getSHA256(secureConstants.PACKAGE_NAME + "_" + secureConstants.MODULE_NAME) ?:
                return null
            // Any exception from Base64 decoding or decryption lands here, is logged without its
            // message, and yields null.
            try {
                // The key bytes are the characters of getSHA256's 32-character output, so the key
                // is 32 bytes long and AES-256 applies.
                val secretKey = secretKeyString.toByteArray()
                val byteEncText = Base64.decode(plainText, Base64.DEFAULT)

                return decByKey(secretKey, byteEncText)
            } catch (e: Exception) {
                Log.e(TAG, "decByKey: ")
            }
            return null
        }

        private fun decByKey(secretKey: ByteArray, encText: ByteArray): String {

            val secretKeySpec = SecretKeySpec(secretKey, secureConstants.ALGORITHM)
            val cipher = Cipher.getInstance(secureConstants.TRANSFORMATION)
            // doFinal throws when the length is not a multiple of 16 or the padding fails to
            // verify, and the public overload catches this.
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, IvParameterSpec(iv))
            val byteDecAllText = cipher.doFinal(encText)

            return String(byteDecAllText)
        }

        fun getEncryptionVersion(): String {
            return ENCRYPTION_VERSION
        }

        fun getSHA256(str: String): String? {
            val toReturn: String?
            try {
                val digest = MessageDigest.getInstance("SHA-256")
                digest.update(str.toByteArray(charset("UTF-8")))
                val digested = digest.digest()
                val hexString = StringBuffer()
                for (i in digested.indices) {
                    // Adding 0x100 puts each value in 256..511, which is always two radix-32
                    // digits. substring(1) keeps the low five bits as one character, for example
                    // 0x00 gives "80" and then "0", and 0xff gives "fv" and then "v".
                    hexString.append(
                        java.lang.Integer.toString(
                            (digested[i].toInt() and 0xff) + 0x100,
                            32
                        ).substring(1)
                    )
                }
                toReturn = hexString.toString()
                return toReturn
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        /**
         * An unknown key leaves encData null, and the result is whatever decByKey returns for that
         * input.
         */
        fun getUrl(key: String?): String? {
            val encData = urlMap[key]
            val decData = decByKey(encData)

            return decData
        }
    }
}
