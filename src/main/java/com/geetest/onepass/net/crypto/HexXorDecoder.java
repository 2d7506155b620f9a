/*
 * Turns strings from Encryption into text. It reads each pair of characters as two 4-bit positions
 * in the alphabet from Encryption.O00000o, then XORs each byte with the repeating mask from
 * Encryption.O00000oO. The three getters run the same decode on different source strings.
 */
package com.geetest.onepass.net.crypto;

import com.geetest.encryption.Encryption;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class HexXorDecoder {

    public static String getFirstKey() {

        return decode(Encryption.O00000oo());
    }

    public static String getSecondKey() {

        return decode(Encryption.O0000O0o());
    }

    public static String getThirdKey() {

        return decode(Encryption.O0000OOo());
    }

    // Turns the hex-like string into bytes, then XORs them with the Encryption mask
    private static String decode(String hex_key) {

        ByteArrayOutputStream bo = new ByteArrayOutputStream(hex_key.length() / 2);

        for (int i = 0; i < hex_key.length(); i += 2) {

            int h = Encryption.O00000o().indexOf(hex_key.charAt(i));
            // The input must have even length, or charAt(i + 1) throws. A character not found in
            // the alphabet gives -1 and therefore a wrong byte.
            int l = Encryption.O00000o().indexOf(hex_key.charAt(i + 1));

            bo.write(h << 4 | l);
        }

        byte[] bytes = bo.toByteArray();

        for (int i = 0, p = bytes.length, q = Encryption.O00000oO().length(); i < p; i++) {
            // The mask repeats by i % q. With a 4-character mask, byte 5 uses mask character 1.
            bytes[i] = (byte) (bytes[i] ^ Encryption.O00000oO().charAt(i % q));
        }

        try {
            bo.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // new String(bytes) uses the platform default charset.
        return new String(bytes);

    }

}
