/*
 * Static helpers that read the device clock, turn server time strings into the device's local
 * time, format money and clock times, and ask the Android context kept by Utils about process
 * state, screen size, colours, installed packages and the app's version code. Every method that
 * touches Android needs Utils.init to have run first, because Utils.getContext is the only context
 * these helpers use. Date formatters are made fresh on each call and fixed to Locale.US, so digits
 * and separators stay ASCII whatever the device language is.
 */
package com.rallemex.bottlelib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date, money, device and package helpers.
 */
public class CommonUtils {
    /** Server times: "yyyy-MM-ddTHH:mm[:ss][.fff][Z|+hh:mm]", UTC when no zone is given. */
    private static final Pattern UTC_TIME = Pattern.compile(
            "(\\d{4}-\\d{1,2}-\\d{1,2})[T ](\\d{1,2}:\\d{2})(:\\d{2})?(\\.\\d+)?(Z|[+-]\\d{2}:?\\d{2})?");

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Current month as two digits ("01".."12"). */
    public static String getMonth() {
        // Calendar.MONTH counts from 0, hence the + 1; %02d pads, so the ninth month becomes "09".
        return String.format(Locale.US, "%02d", Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    /** Current day of month as two digits ("01".."31"). */
    public static String getDay() {
        return String.format(Locale.US, "%02d", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /** Today as "yyyy-MM-dd". */
    public static String getNowDay() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getNowDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** A server (UTC) time as local "yyyy-MM-dd HH:mm:ss"; text that is no such time is returned as is. */
    public static String utc2local(String utcTime) {
        return utc2local(utcTime, "yyyy-MM-dd HH:mm:ss");
    }

    /** A server (UTC) time as local "yyyy-MM-dd". */
    public static String utc2localYMD(String utcTime) {
        return utc2local(utcTime, "yyyy-MM-dd");
    }

    /**
     * Works on the first match anywhere in the trimmed text, not on the whole string. Group 1 is
     * the date, 2 the hours and minutes, 3 the optional seconds, 4 a fraction that is dropped and
     * 5 the zone. Example: a time part of 08:30+08:00 has no seconds, so ":00" is appended, the
     * text is parsed in GMT+08:00, and on a device set to UTC it comes out as 00:30:00.
     */
    private static String utc2local(String utcTime, String pattern) {
        if (utcTime == null) {
            // Null gives an empty string rather than null, so callers can pass the result straight
            // to a text view.
            return "";
        }
        Matcher m = UTC_TIME.matcher(utcTime.trim());
        if (!m.find()) {
            return utcTime;
        }
        String zone = m.group(5);
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // No zone, or Z, means UTC; an offset such as +08:00 or +0800 is prefixed with GMT to form
        // a custom time zone id.
        if (zone == null || zone.equals("Z")) {
            in.setTimeZone(TimeZone.getTimeZone("UTC"));
        } else {
            in.setTimeZone(TimeZone.getTimeZone("GMT" + zone));
        }
        try {
            Date date = in.parse(m.group(1) + " " + m.group(2) + (m.group(3) == null ? ":00" : m.group(3)));
            SimpleDateFormat out = new SimpleDateFormat(pattern, Locale.US);
            out.setTimeZone(TimeZone.getDefault());
            return out.format(date);
        } catch (ParseException e) {
            // A parse failure returns the original text, the same as text with no match.
            return utcTime;
        }
    }

    /** "HH:mm" of a "yyyy-MM-dd HH:mm[:ss]" time. */
    public static String getDateHm(String date) {
        if (date == null) {
            return "";
        }
        // Takes the first h:mm or hh:mm in the text and pads the hour, e.g. 8:30:15 gives 08:30;
        // text with no such pair comes back unchanged.
        Matcher m = Pattern.compile("(\\d{1,2}):(\\d{2})").matcher(date);
        return m.find() ? String.format(Locale.US, "%02d:%s", Integer.parseInt(m.group(1)), m.group(2)) : date;
    }

    /** Money with two decimals, e.g. 12.5f -> "12.50". */
    public static String changeMoney(float money) {
        // Locale.US keeps a dot as the decimal separator, and the value is rounded to two places,
        // so 3.456f gives "3.46".
        return String.format(Locale.US, "%.2f", money);
    }

    /** True when no process of this app runs in the foreground. */
    public static boolean isBackground() {
        Context context = Utils.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or a null process list both count as background.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named after the package is checked. A visible but not foreground
            // importance, or no matching process, counts as background.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    /** Glide options for pictures with rounded corners of the given radius in dp. */
    public static RequestOptions getMyRequest(int radiusDp) {
        float density = Utils.getContext().getResources().getDisplayMetrics().density;
        // Converts dp to pixels with the screen density, e.g. 8 dp at density 2.0 is 16 px; the
        // result is kept at least 1 px, so 0 dp still gives 1.
        return new RequestOptions().transform(new RoundedCorners(Math.max(1, (int) (radiusDp * density))));
    }

    /** True when the text holds no emoji. */
    public static boolean noContainsEmoji(String text) {
        if (text == null) {
            return true;
        }
        // Steps by code point, not by char, so a character stored as a surrogate pair is tested
        // once as its full value. The first code point that falls in any listed range, or equals
        // either single value, makes the result false.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (cp >= 0x1F000 || (cp >= 0x2600 && cp <= 0x27BF) || cp == 0xFE0F || cp == 0x200D
                    || (cp >= 0x2B00 && cp <= 0x2BFF)) {
                return false;
            }
            i += Character.charCount(cp);
        }
        return true;
    }

    /** True when the package is installed. */
    public static boolean checkPackage(String packageName) {
        try {
            // Flags 0 asks for no extra package data; only NameNotFoundException is read as not
            // installed.
            Utils.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Mainland mobile number: 11 digits starting with 1[3-9]. */
    public static boolean isMobilePhoneNum(String phone) {
        // matches needs the whole string to fit, so spaces or a leading country code fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    @SuppressWarnings("deprecation")
    public static int getAppVersionCode() {
        Context context = Utils.getContext();
        try {
            // versionCode is the deprecated int field, hence the suppression; 0 comes back only if
            // the app's own package cannot be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(Utils.getContext(), colorRes);
    }

    /** Tablet: smallest screen width of at least 600dp (the same test as the layout-sw600dp resources). */
    public static boolean isPad() {
        return Utils.getContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
