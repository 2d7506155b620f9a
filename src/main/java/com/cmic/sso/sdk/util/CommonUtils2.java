package com.cmic.sso.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * MD5, time, signature and permission helpers
 *
 */
public class CommonUtils2 {

    /**
     * get random string
     *
     * @return UUID without dashes
     */
    public static String randomUuid() {
        // 32 lower-case hex characters, because the four dashes of the standard UUID form are
        // removed.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * get currentTimestamp
     *
     * @return current time as yyyyMMddHHmmssSSS
     */
    public static String currentTimestamp() {
        // Local time zone, 17 digits with milliseconds last, so values from the same millisecond
        // are equal.
        Date d = new Date(System.currentTimeMillis());
        // A new formatter per call, because SimpleDateFormat is not thread-safe and must not be
        // shared between threads.
        SimpleDateFormat df = new SimpleDateFormat(
                "yyyyMMddHHmmssSSS");

        return df.format(d);
    }


    /**
     * get MD5 String
     *
     * @param data source data
     * @return MD5, or "" on failure
     */
    public static String md5Hex(byte[] data) {
        // Lower-case hex, and "" on failure, unlike the String overload below, which gives
        // upper-case hex and null.
        String md5Hex = "";
        try {
            md5Hex =
                    toLowerHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Throwable t) {
            LogUtils.error("UmcUtils", "have exception", t);
        }
        return md5Hex;
    }

    private final static char[] lowerHexDigits = { '0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /** change  Byte[] to HexString */
    private final static String toLowerHex(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The 0xf0 mask comes before the shift so a negative byte is not sign-extended. For
            // example, 0xA5 gives high 10 and low 5, written as "a5".
            int low = data[i] & 0xf;
            int high = (data[i] & 0xf0) >> 4;
            out[2 * i] = lowerHexDigits[high];
            out[2 * i + 1] = lowerHexDigits[low];
        }
        return new String(out);
    }

    static char[] upperHexDigits = { '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    /**
     * MD5 hash of the UTF-8 bytes of the value, as upper-case hex
     *
     * @param data
     * @return null if data is empty or hashing fails
     */
    public static String md5Hex(String data) {
        String md5Hex = null;
        if (TextUtils.isEmpty(data))
            return md5Hex;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data.getBytes("UTF-8"));
            md5Hex = toUpperHex(md.digest());
        } catch (Throwable t) {
            LogUtils.error("UmcUtils", "have exception", t);
        }
        return md5Hex;
    }

    // expects a 16-byte MD5 digest
    private static String toUpperHex(byte[] bytes) {
        char[] chars = new char[32];
        int index = 0;
        // Reads exactly 16 bytes. A shorter array throws, and a longer one is cut to its first 16
        // bytes.
        for (int i = 0; i < 16; i++) {
            byte val = bytes[i];
            // Shift binds tighter than the mask, so this is (val >>> 4) & 0xf. For val -1 the
            // sign-extended int shifted gives low nibble 15, written as 'F'.
            chars[index++] = upperHexDigits[val >>> 4 & 0xf];
            chars[index++] = upperHexDigits[val & 0xf];
        }
        return new String(chars);
    }

    /**
     * get AppSignature
     *
     * @param context context
     * @param pkgName pkgName
     * @return the first signature of this app if its package name equals pkgName, else null
     */
    public static byte[] getAppSignature(Context context, String pkgName) {

        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Always reads the signatures of the app owning context, whatever pkgName is.
            packageInfo =
                    pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (Throwable t) {
            LogUtils.error("UmcUtils", "have exception", t);
            return null;
        }
        // pkgName only gates the result. A mismatch gives null, the same as a lookup failure.
        if (packageInfo.packageName.equals(pkgName)) {
            return packageInfo.signatures[0].toByteArray();
        }
        return null;
    }

    /**
     * check  permission 
     *
     * @param context
     * @param permission
     * @return whether this app holds the permission
     */
    public static boolean hasPermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        // Checks the grant for this app's own package only.
        return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }
}
