/*
 * Stand-in for com.geetest.encryption.Encryption, the vendor's closed class that holds the
 * one-pass library's client constants and its masked keys. This stand-in holds none of the
 * vendor's values: its constants are its own and its keys are the stand-in servers' own
 * (onepass.standin.StandInKeys), masked here in the form HexXorDecoder reads (two alphabet
 * symbols per byte, each byte XORed with the mask).
 */
package com.geetest.encryption;

import java.nio.charset.Charset;

import onepass.standin.StandInKeys;

public class Encryption {

    private static final String ALPHABET = "0123456789abcdef";
    private static final String MASK = "stand-in mask";

    public static String getClientType() {
        return "standin";
    }

    public static String getFormat() {
        return "json";
    }

    public static String getVersion() {
        return "1.0";
    }

    /** Masked first key: the symmetric key of the operator parameters. */
    public static String O00000oo() {
        return mask(StandInKeys.FIRST_KEY);
    }

    /** Masked second key: the operator gateway's public key. */
    public static String O0000O0o() {
        return mask(StandInKeys.operatorPublicKey());
    }

    /** Masked third key: the pre-gateway server's public key. */
    public static String O0000OOo() {
        return mask(StandInKeys.serverPublicKey());
    }

    /** The 16 symbols a masked key is written in. */
    public static String O00000o() {
        return ALPHABET;
    }

    /** The XOR mask. */
    public static String O00000oO() {
        return MASK;
    }

    private static String mask(String text) {
        byte[] bytes = text.getBytes(Charset.forName("UTF-8"));
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            int b = (bytes[i] ^ MASK.charAt(i % MASK.length())) & 0xff;
            out.append(ALPHABET.charAt(b >> 4)).append(ALPHABET.charAt(b & 15));
        }
        return out.toString();
    }
}
