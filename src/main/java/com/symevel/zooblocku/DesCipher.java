/*
 * Encrypts and decrypts with DES in ECB mode and PKCS7 padding through the "BC" provider;
 * encryption returns Base64 text, while decryption expects raw cipher bytes.
 */
package com.symevel.zooblocku;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
    public static String decryptDes(final byte[] secret, final byte[] value) {
        try {
            final Cipher cipher = Cipher.getInstance("DES/ECB/PKCS7Padding", "BC");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret, "DES"));

            byte[] decordedValue = cipher.doFinal(value);
            // The bytes are turned into text with the platform default charset. Any exception,
            // such as a bad key length or bad padding, makes the method return null.
            return new String(decordedValue);
        } catch (Exception e) {

            return null;
        }
    }

    public static String encryptDes(final byte[] secret, final byte[] value) {
        try {
            final Cipher cipher = Cipher.getInstance("DES/ECB/PKCS7Padding", "BC");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secret, "DES"));

            byte[] encValue = cipher.doFinal(value);
            // Base64.DEFAULT adds line breaks, so callers must Base64-decode the whole text before
            // passing it to decryptDes.
            return Base64.encodeToString(encValue, Base64.DEFAULT);
        } catch (Exception e) {

            return null;
        }
    }
}
