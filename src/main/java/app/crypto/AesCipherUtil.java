/*
 * Encrypts and decrypts UTF-8 strings with AES in CBC mode with PKCS5 padding, passing ciphertext
 * around as Base64 text. Both directions call deriveKey on every use and share the same iv, so
 * only text encrypted here decrypts here. Every failure, including a null derived key, ends in a
 * null return instead of an exception.
 */
package app.crypto;

import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts strings with AES/CBC, using a key derived from a SHA-256 digest.
 */

public abstract class AesCipherUtil {
    public static final byte[] iv = {0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16};

    public static String encrypt(String plainText) {
        String deriveKey = deriveKey();
        if (deriveKey == null) {
            return null;
        }
        try {
            byte[] key = deriveKey.getBytes("UTF-8");
            byte[] input = plainText.getBytes("UTF-8");

            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
            byte[] encrypt = cipher.doFinal(input);

            // Flag 0 is Base64.DEFAULT, which inserts line breaks into long output.
            return Base64.encodeToString(encrypt, 0);
        } catch (Exception e) {
            Log.e("VSET/SecurityUtil", "encByKey: ");
            return null;
        }
    }

    public static String decrypt(String cipherText) {
        String deriveKey = deriveKey();
        if (deriveKey == null) {
            return null;
        }

        try {
            byte[] key = deriveKey.getBytes("UTF-8");
            byte[] encrypt = Base64.decode(cipherText, 0);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
            // A wrong key or altered ciphertext normally fails the padding check here and ends in
            // the catch, so the caller gets null.
            byte[] result = cipher.doFinal(encrypt);
            return new String(result, "UTF-8");
        } catch (Exception e) {
            Log.e("VSET/SecurityUtil", "decByKey: ");
            return null;
        }
    }

    /**
     * Each digest byte adds one character, so the 32-byte SHA-256 digest becomes 32 characters
     * and, in UTF-8, a 32-byte AES-256 key. Null comes back only if hashing or encoding throws.
     */
    public static String deriveKey() {
        String str = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] text = "KEY_SEED_PLACEHOLDER".getBytes("UTF-8");
            messageDigest.update(text);
            byte[] md = messageDigest.digest();
            StringBuffer hexString = new StringBuffer();

            // one base-32 digit (the low five bits) per digest byte
            for (int i = 0; i < md.length; i++) {
                // Example: byte 0x2A is 42, plus 256 gives 298, written 9a in base 32, and
                // substring(1) keeps a. Adding 0x100 puts every byte in 256 to 511, which always
                // has two base-32 digits to drop the first from.
                hexString.append(Integer.toString((md[i] & 0xFF) + 0x100, 32).substring(1));
            }

            str=hexString.toString();

        }catch (Exception e){
            e.printStackTrace();
        }
        return str;
    }
}
