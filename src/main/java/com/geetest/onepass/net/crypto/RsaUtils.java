/*
 * getPublicKey turns Base64 text of an X.509 public key into a key, and encrypt uses it with a
 * fresh Cipher per call. The ciphertext is encoded by this package's own Base64 class, not
 * android.util.Base64.
 */
package com.geetest.onepass.net.crypto;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA public-key encryption: keys are Base64 X.509 texts, ciphertexts Base64 (PKCS#1 padding).
 */
public class RsaUtils {

    public static PublicKey getPublicKey(String keyText) throws Exception {
        // A key text that is not valid Base64 or not an X.509 key makes this throw to the caller.
        byte[] der = android.util.Base64.decode(keyText, android.util.Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    public static String encrypt(String data, RSAPublicKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 v1.5 padding limits data to the key size in bytes minus 11, for example 245 bytes
        // for a 2048-bit key; longer data makes doFinal throw.
        return String.valueOf(Base64.encode(cipher.doFinal(data.getBytes(Charset.forName("UTF-8")))));
    }
}
