/*
 * Fills a caller-supplied JSONObject with app, device, locale, screen, network and identifier
 * fields. It also maps carrier codes to error JSON and phone numbers to carrier codes.
 * putDeviceInfo reads from PackageManager, Build, Locale, DisplayMetrics and TelephonyManager, and
 * uses the request-package helpers; many of the keys it writes hold a fixed "unknown".
 * buildErrorJson, getCarrier and detectCarrier share the string codes "CM", "CU" and "CT", and the
 * last two rely on the private prefix regexes. No state is kept between calls.
 */
package com.geetest.onepass.info;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.geetest.onepass.request.CommonUtils2;
import com.geetest.onepass.request.DeviceUtils;
import com.geetest.onepass.request.SimCardUtil;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    /**
     * Mutates input in place and returns nothing. Keys are written in order, so if any step
     * throws, the catch at the end keeps the keys written so far and skips the rest. Numeric
     * values such as build, dh and dw are stored as strings.
     */
    public static void putDeviceInfo(Context context, JSONObject input) {
        try {
            PackageManager packageManager = context
                    .getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = packageManager
                    .getPackageInfo(packageName, 0);
            int versionCode = packageInfo.versionCode == 0 ? 0
                    : packageInfo.versionCode;
            // vendor is this app's own package name, not the device maker.
            String vendor = packageInfo.packageName;
            String app = (String) packageManager.getApplicationLabel(context
                    .getApplicationInfo());

            // These locale and build strings fall back to "unknown" when null, so their keys never
            // hold null.
            String dm = Build.BRAND == null ? "unknown" : Build.BRAND;// 手机厂商(终端厂商)
            String lang = Locale.getDefault().getLanguage() == null ? "unknown"
                    : Locale.getDefault()
                    .getLanguage();
            String osver = Build.VERSION.RELEASE == null ? "unknown"
                    : Build.VERSION.RELEASE;
            String coun = Locale.getDefault().getCountry() == null ? "unknown"
                    : Locale.getDefault()
                    .getCountry();

            DisplayMetrics dm1 = context.getResources().getDisplayMetrics();
            int dw = dm1.widthPixels == 0 ? 0 : dm1.widthPixels;
            int dh = dm1.heightPixels == 0 ? 0 : dm1.heightPixels;
            input.put("build", versionCode + "");
            // release comes from the version code, not the version name: a versionCode of 12 gives
            // build "12" and release "12.0".
            input.put("release", versionCode + ".0");
            input.put("br", DeviceUtils.getDeviceModel(context) + "");
            input.put("bs", "unknown");
            input.put("carrier", "unknown");

            input.put("cell", CommonUtils2.getNetworkType2(context));
            input.put("coun", coun);
            input.put("dh", dh + "");
            input.put("dm", dm);
            input.put("dns", "unknown");
            input.put("dw", dw + "");
            input.put("dn", "unknown");
            // From API 23 the READ_PHONE_STATE runtime permission is checked first, and without it
            // imei is "unknown". Below API 23 no runtime check is made and getDeviceId is called
            // directly. In both paths a null TelephonyManager or a null id also gives "unknown".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    input.put("imei", "unknown");
                } else {
                    TelephonyManager telephonyManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        input.put("imei", telephonyManager.getDeviceId() == null ? "unknown" : telephonyManager.getDeviceId());
                    } else {
                        input.put("imei", "unknown");
                    }
                }
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    input.put("imei", telephonyManager.getDeviceId() == null ? "unknown" : telephonyManager.getDeviceId());
                } else {
                    input.put("imei", "unknown");
                }
            }
            input.put("lang", lang);
            input.put("mac", "unknown");
            input.put("mems", "unknown");
            input.put("ostype", "android");

            input.put("osver", osver + "");
            input.put("py", "unknown");
            input.put("route", DeviceUtils.getRouteInfo(context));
            input.put("uuid", "unknown");
            input.put("ts", System.currentTimeMillis() + "");
            input.put("vendor", vendor);
            // The app label is URL-encoded as UTF-8, so spaces and non-ASCII characters are stored
            // percent-encoded.
            input.put("app", URLEncoder.encode(app, "UTF-8"));
            input.put("gop", "1.4.1");
            // ip holds a JSON object serialized into a plain string value, not a nested
            // JSONObject. The two addresses are inserted into the text without escaping.
            input.put("ip",
                    "{\"ipv6\":\"" + DeviceUtils.getIpv6Address() + "\",\"ipv4\":\""
                            + DeviceUtils.getIpv4Address() + "\"}");

            input.put("androidId", DeviceUtils.getAndroidId(context));
            //双卡标志位
            input.put("isTwoCard", SimCardUtil.isSimReady(context) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建错误 josn 对象
     *
     * @param operator      运营商
     * @param isVerifyError 是否为校验错误
     */
    public static JSONObject buildErrorJson(String operator, boolean isVerifyError) {

        JSONObject errorJson = new JSONObject();

        // Error codes are 251, 252 and 253 for token failures and 254, 255 and 256 for verify
        // failures, for CM, CU and any other value respectively. Null or an unrecognized operator
        // falls into the CT branch; for example ("XX", true) gives 256 "CT verify fail".
        if ("CM".equals(operator)) {

            try {
                if (isVerifyError) {
                    errorJson.put("error_code", "254");
                    errorJson.put("error", "CM verify fail");
                } else {
                    errorJson.put("error_code", "251");
                    errorJson.put("error", "Get CM token fail");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("CU".equals(operator)) {
            try {
                if (isVerifyError) {
                    errorJson.put("error_code", "255");
                    errorJson.put("error", "CU verify fail");
                } else {
                    errorJson.put("error_code", "252");
                    errorJson.put("error", "Get CU token fail");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (isVerifyError) {
                    errorJson.put("error_code", "256");
                    errorJson.put("error", "CT verify fail");
                } else {
                    errorJson.put("error_code", "253");
                    errorJson.put("error", "Get CT token fail");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return errorJson;
    }

    /**
     * 获取运营商
     */
    public static String getCarrier(Context context, String phone) {

        String result;

        // Without READ_PHONE_STATE the CM pattern is never tried, so a CM number is reported as
        // "CT". With the permission, CM and then CU are tried. A number matching neither,
        // including a malformed one, yields "CT", unlike detectCarrier, which returns "UNKNOWN".
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (isCuNumber(phone)) {
                result = "CU";
            } else {
                result = "CT";
            }
        } else {
            if (isCmNumber(phone)) {
                result = "CM";
            } else {
                if (isCuNumber(phone)) {
                    result = "CU";
                } else {
                    result = "CT";
                }
            }
        }

        return result;
    }


    /**
     * 判断是否是中国移动的手机号码
     *
     * @param phoneNumber 手机号码，不需要区域号
     * @return true表示是中国移动的手机号码
     */
    private static boolean isCmNumber(String phoneNumber) {
        // Matches exactly a three-character prefix plus eight digits, anchored at both ends, so a
        // country code, spaces or dashes prevent a match. For example "13912345678" matches via
        // 13[4-9]. A null number makes matcher throw NullPointerException.
        String str = "^((13[4-9])|(15[0-2,7-9])|(18[2-4,7-8])|(172)|(178)|(14[7-8])|(198))\\d{8}$";

        return Pattern.compile(str).matcher(phoneNumber).matches();
    }

    /**
     * 判断是不是联通的手机号码
     *
     * @param phoneNumber 手机号码，不需要区域号
     * @return true表示是联通的手机号码
     */
    private static boolean isCuNumber(String phoneNumber) {
        // Same shape as isCmNumber with its own prefix set; for example "13012345678" matches via
        // 13[0-2].
        String str = "^((13[0-2])|(15[5-6])|(18[5-6])|(17[1,5-6])|(166)|(14[5-6]))\\d{8}$";

        return Pattern.compile(str).matcher(phoneNumber).matches();
    }

    /**
     * 判断是否是中国电信的手机号码
     *
     * @param phoneNumber 手机号码，不需要区域号
     * @return true表示是电信的手机号码
     */
    private static boolean isCtNumber(String phoneNumber) {
        // Only detectCarrier calls this; for example "18912345678" matches via 18[0-1,9].
        String str = "^((133)|(153)|(18[0-1,9])|(17[3-4,7])|(149)|(199))\\d{8}$";


        return Pattern.compile(str).matcher(phoneNumber).matches();
    }


    public static String detectCarrier(String phoneNumber) {
        // Tries CT, then CU, then CM and returns the first match. For example "15312345678" is CT
        // at the first check, and a number with a leading country code returns "UNKNOWN".
        if (isCtNumber(phoneNumber)) {
            return "CT";
        }

        if (isCuNumber(phoneNumber)) {
            return "CU";
        }

        if (isCmNumber(phoneNumber)) {
            return "CM";
        }

        return "UNKNOWN";
    }
}
