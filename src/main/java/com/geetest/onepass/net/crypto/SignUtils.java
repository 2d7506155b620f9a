/*
 * Named entry points for signing that delegate unchanged to CommonUtils2's HMAC-SHA256 and SHA-256
 * helpers, so output and error behaviour are theirs.
 */
package com.geetest.onepass.net.crypto;

import com.geetest.onepass.request.CommonUtils2;

/**
 * Request signatures: HMAC-SHA256 and SHA-256, both as lowercase hex.
 */
public class SignUtils {

    public static String hmac(String data, String key) {
        return CommonUtils2.hmacSha256(data, key);
    }

    public static String digest(String data) {
        return CommonUtils2.sha256(data);
    }
}
