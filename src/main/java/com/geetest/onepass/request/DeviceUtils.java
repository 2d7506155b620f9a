/*
 * Each method reads one fact straight from the platform with no caching, so every call queries
 * again. The route and address lookups log failures at debug level and return their fallback
 * instead of throwing; getAndroidId maps only a null id to "unknown".
 */
package com.geetest.onepass.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.RouteInfo;
import android.os.Build;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts for the request's device fields; "unknown" or "" where the device does not tell.
 */
public class DeviceUtils {

    /**
     * Ignores the context and returns the build's model string.
     */
    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    /** The gateway of the active network's default route. */
    public static String getRouteInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // No active network means no route to read, and the method falls through to "unknown".
            Network network = cm.getActiveNetwork();
            LinkProperties properties = network == null ? null : cm.getLinkProperties(network);
            if (properties != null) {
                for (RouteInfo route : properties.getRoutes()) {
                    // Only a default route that has a gateway counts; the first such route in the
                    // list wins.
                    if (route.isDefaultRoute() && route.getGateway() != null) {
                        return route.getGateway().getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug("DeviceUtils", e.toString());
        }
        // Returned when there is no active network, no default route with a gateway, or the lookup
        // threw.
        return "unknown";
    }

    public static String getIpv6Address() {
        return firstAddress(true);
    }

    public static String getIpv4Address() {
        return firstAddress(false);
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "unknown" : id;
    }

    /**
     * Returns the first non-loopback address of the wanted family in interface order. Link-local
     * addresses are not skipped, so the IPv6 result may be one.
     */
    private static String firstAddress(boolean v6) {
        try {
            // getNetworkInterfaces can return null, which makes Collections.list throw; the catch
            // then turns that into the empty result.
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && (v6 ? address instanceof Inet6Address : address instanceof Inet4Address)) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug("DeviceUtils", e.toString());
        }
        // An empty string, not "unknown", tells callers that no address of that family was found.
        return "";
    }
}
