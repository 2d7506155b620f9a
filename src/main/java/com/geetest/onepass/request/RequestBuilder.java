/*
 * Builds the encrypted, signed, form-encoded request body and wraps symmetric decryption.
 * buildRequestBody encrypts a timestamped payload with the first decoded key and RSA-encrypts that
 * key under a public key made from the second. It then signs clientId, the Encryption metadata and
 * both ciphertexts, and URL-encodes the whole map. encryptWithKey applies the same pairing to any
 * data, with the third decoded key as the RSA public key.
 */
package com.geetest.onepass.request;

import com.geetest.encryption.Encryption;
import com.geetest.onepass.net.crypto.Base64;
import com.geetest.onepass.net.crypto.CipherUtils;
import com.geetest.onepass.net.crypto.HexXorDecoder;
import com.geetest.onepass.net.crypto.RsaUtils;
import com.geetest.onepass.net.crypto.SignUtils;

import java.net.URLEncoder;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds encrypted request bodies and their signatures.
 */
public class RequestBuilder {

    /**
     * Encrypts the data with the key and appends the RSA-encrypted key.
     */
    public static String encryptWithKey(String str, String str2) {
        // The result is the Base64 ciphertext directly followed by the RSA-encrypted key, with no
        // separator between them.
        String str1 = String.valueOf(Base64.encode(CipherUtils.encryptBytes(str, str2)));
        String str3 = null;
        try {
            str3 = RsaUtils.encrypt(str2, (RSAPublicKey) RsaUtils.getPublicKey(HexXorDecoder.getThirdKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }


        return str1 + str3;
    }

    public static String decrypt(String clientId, String str) {

        return CipherUtils.decrypt(clientId, str);
    }

    /**
     * Build the encrypted request body for the API POST.
     *
     * @param clientId    clientId
     * @param signingKey  signing key for sign field
     */
    public static String buildRequestBody(String clientId,
                                           String signingKey) {
        Map<String, String> map = new HashMap<String, String>(16);
        map.put("clientId", clientId);
        map.put("clientType", Encryption.getClientType());
        map.put("format", Encryption.getFormat());
        map.put("version", Encryption.getVersion());


        // The payload carries the current millisecond time, so each call produces a different
        // paramStr and sign.
        String str = "timestamp=" + System.currentTimeMillis() + "&bussinessType=jy";

        String str2 = CipherUtils.encrypt(str, HexXorDecoder.getFirstKey());
        String str3 = null;
        try {
            str3 = RsaUtils.encrypt(HexXorDecoder.getFirstKey(), (RSAPublicKey) RsaUtils.getPublicKey(HexXorDecoder.getSecondKey()));
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        map.put("paramStr", str2);
        map.put("paramKey", str3);
        // sign must get the same paramKey and paramStr that go into the map.
        String signature = sign(clientId, str3, str2, signingKey);
        map.put("sign", signature);
        return toQueryString(map, "utf-8");


    }

    private static String toQueryString(Map<String, String> map, String str) {
        StringBuffer sbc = new StringBuffer();
        try {
            // HashMap iteration order is not fixed, so parameter order in the body can vary. Only
            // values are URL-encoded, and the trailing '&' is removed.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                sbc.append(entry.getKey());
                sbc.append("=");
                sbc.append(URLEncoder.encode(entry.getValue(), str));
                sbc.append("&");
            }
            sbc.deleteCharAt(sbc.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbc.toString();
    }

    /**
     * Signs the request fields with the signing key.
     */
    private static String sign(String clientId,
                                String str, String data3,
                                String signingKey) {
        // Concatenates clientId, client type, format, paramKey, paramStr and version in that order
        // with no separators; the HMAC hex is then passed through SignUtils.digest.
        String signedText = clientId + Encryption.getClientType() + Encryption.getFormat() + str + data3 + Encryption.getVersion();
        String hmacHex = SignUtils.hmac(signedText, signingKey);


        return SignUtils.digest(hmacHex);
    }
}
