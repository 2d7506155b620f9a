/*
 * Symmetric helpers: encryptBytes and decrypt build their cipher through cipher(), while encrypt
 * delegates entirely to AesEncoder. The key text's UTF-8 bytes are the AES key, so they must be
 * 16, 24 or 32 bytes; a 16-character ASCII key gives AES-128.
 */
package com.geetest.onepass.net.crypto;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a zero IV and the key text's bytes as the key, as AesEncoder does;
 * text forms are Base64.
 */
public class CipherUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * A null text or bad key throws inside the try block and comes out as
     * IllegalArgumentException.
     */
    public static byte[] encryptBytes(String plain, String key) {
        try {
            return cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(UTF_8));
        } catch (Exception e) {
            throw new IllegalArgumentException("AES encrypt failed", e);
        }
    }

    public static String encrypt(String plain, String key) {
        return AesEncoder.encrypt(plain, key);
    }

    /**
     * Reverses encrypt: null when the text is not Base64 of a ciphertext under this key.
     */
    public static String decrypt(String key, String cipherText) {
        try {
            // the decoder skips the spaces AesEncoder puts into long texts
            byte[] bytes = android.util.Base64.decode(cipherText, android.util.Base64.DEFAULT);
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(bytes), UTF_8);
        } catch (Exception e) {
            // Bad Base64, a wrong key and bad padding all collapse into null, so callers cannot
            // tell them apart.
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // A fresh Cipher is made per call because Cipher objects are not thread-safe and requests
        // run on several threads.
        cipher.init(mode, new SecretKeySpec(key.getBytes(UTF_8), "AES"), new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher;
    }
}
