/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding and returns the ciphertext as Base64
 * text from its own toBase64. If anything in cipher setup or encryption throws, encrypt prints the
 * stack trace and returns null, so callers must handle a null result.
 */
package com.geetest.onepass.net.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncoder {
    public static String encrypt(String originText, String hex_256_key) {
        try {
            // The key is the string's bytes in the platform default charset. AES accepts only 16,
            // 24 or 32 of them, so any other length fails in init and makes encrypt return null.
            SecretKeySpec skeySpec = new SecretKeySpec(hex_256_key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            return toBase64(cipher.doFinal(originText.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toBase64(byte[] input) {
        final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
        int iLen = input.length;
        // oDataLen only sets the starting capacity, since StringBuffer grows as needed. A 16-byte
        // input starts at 24 and ends as 5 groups plus "==", which is also 24 characters.
        int oDataLen = input.length * 3 / 2;
        StringBuffer out = new StringBuffer(oDataLen);
        int ip = 0;
        int rowCnt = 0;
        int iEnd = iLen - 3;
        int i0, i1, i2, o0, o1, o2;
        // Each full 3-byte group becomes four 6-bit indexes. For bytes 0x4D 0x61 0x6E the indexes
        // are 19, 22, 5 and 46, giving "TWFu".
        while (ip <= iEnd) {
            i0 = input[ip++] & 0xff;
            i1 = input[ip++] & 0xff;
            i2 = input[ip++] & 0xff;
            o0 = i0 >>> 2;
            o1 = ((i0 & 3) << 4) | (i1 >>> 4);
            o2 = ((i1 & 0x0f) << 2) | (i2 >>> 6);
            o0 = o0 & 0x3f;
            o1 = o1 & 0x3f;
            o2 = o2 & 0x3f;
            int o3 = i2 & 0x3f;

            out.append(ALPHABET[o0]);
            out.append(ALPHABET[o1]);
            out.append(ALPHABET[o2]);
            out.append(ALPHABET[o3]);

            // a space after every 15 groups
            if (rowCnt++ >= 14) {
                out.append(" ");
                rowCnt = 0;
            }
        }
        // iEnd is reset to the input length so the checks below can tell how many bytes remain.
        // Two bytes get one "=", one byte gets "==", and with none left neither branch runs.
        iEnd = 0 + iLen;

        if (ip == iEnd - 2) {
            i0 = input[ip++] & 0xff;
            i1 = input[ip++] & 0xff;
            o0 = i0 >>> 2;
            o1 = ((i0 & 3) << 4) | (i1 >>> 4);
            o2 = ((i1 & 0x0f) << 2);
            out.append(ALPHABET[o0 & 0x3f]);
            out.append(ALPHABET[o1 & 0x3f]);
            out.append(ALPHABET[o2 & 0x3f]);
            out.append("=");
        } else if (ip == --iEnd) {
            i0 = input[ip] & 0xff;
            o0 = i0 >>> 2;
            o1 = (i0 & 3) << 4;
            out.append(ALPHABET[o0 & 0x3f]);
            out.append(ALPHABET[o1 & 0x3f]);
            out.append("==");
        }
        return out.toString();
    }

}
