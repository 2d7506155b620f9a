/*
 * Builds the standard Base64 alphabet once in a static block. encode turns bytes into a char array
 * with "=" padding and no spaces or line breaks.
 */
package com.geetest.onepass.net.crypto;

public class Base64 {


    private static char[] ENCODE_TABLE;

    private static byte[] DECODE_TABLE;

    static {
        int index = 0;
        ENCODE_TABLE = new char[64];
        for (char c = 'A'; c <= 'Z'; c = (char) (c + 1)) ENCODE_TABLE[index++] = c;
        for (char c = 'a'; c <= 'z'; c = (char) (c + 1)) ENCODE_TABLE[index++] = c;
        for (char c = '0'; c <= '9'; c = (char) (c + 1)) ENCODE_TABLE[index++] = c;
        ENCODE_TABLE[index++] = '+';
        ENCODE_TABLE[index] = '/';

        // DECODE_TABLE covers character codes 0 to 127. Every entry starts at -1, and only the 64
        // alphabet characters get their index.
        DECODE_TABLE = new byte[128];
        for (int i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 0; i < 64; i++) {
            DECODE_TABLE[ENCODE_TABLE[i]] = (byte) i;
        }
    }

    public static char[] encode(byte[] in) {
        return encode(in, in.length);
    }

    public static char[] encode(byte[] in, int length) {
        // With length 4, oDataLen is 18 / 3 = 6 and the array has 8 slots, so positions 6 and 7
        // become "=". length must not exceed in.length.
        int oDataLen = (length * 4 + 2) / 3;       // output length without padding
        char[] out = new char[((length + 2) / 3) * 4];
        int ip = 0;
        int op = 0;
        while (ip < length) {
            int i0 = in[ip++] & 0xff;
            // Bytes past length are read as 0, and the oDataLen checks then write "=" where their
            // characters would go.
            int i1 = ip < length ? in[ip++] & 0xff : 0;
            int i2 = ip < length ? in[ip++] & 0xff : 0;
            int o0 = i0 >>> 2;
            int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
            int o2 = ((i1 & 0x0f) << 2) | (i2 >>> 6);
            int o3 = i2 & 0x3f;
            out[op++] = ENCODE_TABLE[o0];
            out[op++] = ENCODE_TABLE[o1];
            out[op] = op < oDataLen ? ENCODE_TABLE[o2] : '=';
            op++;
            out[op] = op < oDataLen ? ENCODE_TABLE[o3] : '=';
            op++;
        }
        return out;
    }

}
