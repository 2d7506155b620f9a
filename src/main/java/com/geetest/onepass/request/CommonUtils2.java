/*
 * Stateless helpers for hashing, time formatting, host parsing and DNS lookup, and Android
 * connectivity and SIM queries. The SHA digests share toHexString, while md5 has its own hex loop.
 * getNetworkType2 supplies the cell field that DeviceInfo.putDeviceInfo writes. Most failures
 * return a fixed fallback such as null, the input, an empty string, -1 or false rather than
 * throwing.
 */
package com.geetest.onepass.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CommonUtils2 {

    /**
     * HMAC-SHA256 computation.
     */
    public static String hmacSha256(String data, String key) {
        // Both key and data are encoded with the platform default charset. The result is 64
        // lowercase hex characters, and any exception returns null.
        try {
            byte[] device2 = key.getBytes();
            SecretKeySpec signingKey = new SecretKeySpec(device2, "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(signingKey);
            return toHexString(mac.doFinal(data.getBytes()));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * SHA-256 hash (hex-encoded).
     */
    public static String sha256(String data) {
        byte[] device = data.getBytes();
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(device);
            return toHexString(md.digest());
        } catch (NoSuchAlgorithmException e) {
            // If SHA-256 is unavailable the input is returned unhashed, so the result type alone
            // does not show whether hashing happened.
            return data;
        }
    }

    /**
     * Each byte is masked to 0..255 and padded to two hex digits, so the output is always twice
     * the input length; for example byte -1 becomes "ff" and byte 10 becomes "0a".
     */
    private static String toHexString(byte[] device) {
        String ret = "";
        for (int i = 0; i < device.length; i++) {
            String element = Integer.toHexString(device[i] & 255);
            if (element.length() == 1) {
                ret = ret + "0";
            }
            ret = ret + element;
        }
        return ret;
    }

    /**
     * Format a timestamp as yyyyMMddHHmmssSSS.
     */
    public static String formatTimestamp(long device) {
        // Uses the default locale and time zone, so the same instant can format differently across
        // devices. Year through millisecond run together with no separators.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(device));
    }

    public static String md5(String s) {
        // Null or empty input returns "" rather than a digest; otherwise the 16-byte MD5 becomes
        // 32 lowercase hex characters.
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            byte abyte0[] = messagedigest.digest(s.getBytes());
            String s2 = "";
            for (byte abyte1 : abyte0) {
                int j = abyte1 & 0xff;
                String s3 = Integer.toHexString(j);
                if (s3.length() == 1) {
                    s3 = (new StringBuilder()).append("0").append(s3).toString();
                }
                s2 = (new StringBuilder()).append(s2).append(s3).toString();
            }

            return s2;
        } catch (NoSuchAlgorithmException nosuchalgorithmexception) {
            nosuchalgorithmexception.printStackTrace();
        }
        return "";
    }

    public static String extractHost(String url) {
        int i = url.indexOf("://");
        if (i > 0) url = url.substring(i + 3);
        i = url.indexOf(':');
        if (i >= 0) url = url.substring(0, i);
        i = url.indexOf('/');
        if (i >= 0) url = url.substring(0, i);
        i = url.indexOf('?');
        if (i >= 0) url = url.substring(0, i);
        return url;
    }

    public static int resolveIpv4(String host) {
        InetAddress inetAddress;
        try {
            inetAddress = InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            return -1;
        }
        byte[] device = inetAddress.getAddress();

        return ((device[3] & 255) << 24) | ((device[2] & 255) << 16) | ((device[1] & 255) << 8) | (device[0] & 255);
    }

    /**
     * Returns true if any network is connected.
     */
    public static boolean isNetworkConnected(Context context) {

        // True if any listed network is CONNECTED, not only the active one; networks that are
        // still connecting do not count.
        NetworkInfo[] allNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo();
        if (allNetworkInfo != null) {
            for (NetworkInfo info : allNetworkInfo) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }


        return false;
    }

    public static boolean isMobileDataEnabled(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Calls getMobileDataEnabled through reflection, so a false result can also mean the
            // call failed, for example because the method is absent.
            Method connectivityManagerClassMethod = Class.forName(cm.getClass().getName()).getDeclaredMethod("getMobileDataEnabled");
            connectivityManagerClassMethod.setAccessible(true);
            return (Boolean) connectivityManagerClassMethod.invoke(cm);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns false if the SIM state is unknown or absent.
     */
    public static boolean hasSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only UNKNOWN and ABSENT count as no SIM; other states, such as PIN required, return
        // true.
        int simState = tm.getSimState();
        switch (simState) {
            case TelephonyManager.SIM_STATE_UNKNOWN:
            case TelephonyManager.SIM_STATE_ABSENT:
                return false;
            default:

                return true;
        }
    }

    public static int getActiveNetworkType(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Returns 1 only when the active network is Wi-Fi; no active network, or any other type,
        // returns 0.
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }


        return 0;
    }

    /**
     * Returns "WIFI"/"2G"/"3G"/"4G"/"NULL" classifying the current network.
     */
    public static String getNetworkType2(Context context) {

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            NetworkInfo android_wifi = connMgr.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI);
            // Wi-Fi that is connected or still connecting takes priority, and the cellular type is
            // read only otherwise; for example HSPAP maps to "3G" and EDGE to "2G".
            if (android_wifi != null && android_wifi.isConnectedOrConnecting()) {
                return "WIFI";
            }
        }
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = telephonyManager.getNetworkType();
        switch (networkType) {
            // Any type not listed, including newer types, returns "NULL".
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            default:
                return "NULL";
        }
    }

}
