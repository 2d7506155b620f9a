/*
 * Obtains a cellular network with internet capability from ConnectivityManager and hands it to a
 * listener, and adds two string helpers for hosts and IPv4 addresses. bindWifiNetwork shares
 * static state with the callback it registers. The callback stores each network it delivers, and
 * onLost marks that network as lost. A later call reuses the cached network only while it has not
 * been lost and still reports itself available. Otherwise it drops the old callback and files a
 * new request.
 */
package com.cmic.sso.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import java.net.InetAddress;

/**
 * Network acquisition tool
 *
 */
public class WifiNetworkUtils {
    /**
     * Last network delivered by the callback, kept across calls so the next bindWifiNetwork can
     * hand it straight to the listener.
     */
    public static Network network;
    public static ConnectivityManager connectivityManager;

    public static ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Set by onLost and cleared by onAvailable; while it is non-null the cached network is not
     * reused, even if it still reports available.
     */
    private static Network lostNetwork;

    /**
     * Request a cellular network with internet capability and report it to the listener
     * @param listener
     */
    public static void bindWifiNetwork(final OnNetworkAvailableListener listener, Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Below API 21 the method returns without ever calling the listener, because
        // NetworkRequest and NetworkCallback need that level; the manager field is still assigned
        // first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        if (network != null && lostNetwork == null) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
            if (networkInfo != null && networkInfo.isAvailable()) {
                listener.onNetworkAvailable(network);
                return;
            }
        }

        // Unregistering the earlier callback also releases its network request, so repeated calls
        // keep only one request open.
        if (networkCallback != null) {
            LogUtils.debug("WifiNetworkUtils", "clear");

            connectivityManager.unregisterNetworkCallback(networkCallback);
        }

        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        NetworkRequest networkRequest = builder
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
        networkCallback = new ConnectivityManager.NetworkCallback() {
            private Network reported;

            @Override
            public void onAvailable(Network n) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // A repeated onAvailable for the same network reaches the listener once per
                    // callback instance, while a different network replaces the remembered one and
                    // is reported.
                    if (reported == null || !reported.equals(n)) {

                        reported = n;
                        network = n;
                        LogUtils.debug("WifiNetworkUtils", "validate : " + n.toString());
                        lostNetwork = null;
                        listener.onNetworkAvailable(n);
                    }
                }
            }

            @Override
            public void onLost(Network network) {
                LogUtils.debug("WifiNetworkUtils", "lost-" + network);
                lostNetwork = network;
            }
        };
        connectivityManager.requestNetwork(networkRequest, networkCallback);
    }


    /**
     * ipv4 string to int (first address byte in the lowest bits)
     *
     * @param ip  String
     * @return -1 if the host cannot be resolved
     */
    public static int ipToInt(String ip) {
        InetAddress inetAddress;
        try {
            inetAddress = InetAddress.getByName(ip);
        } catch (Throwable ignored) {
            return -1;
        }
        byte[] bytes = inetAddress.getAddress();
        return (bytes[3] & 0xFF) << 24
                | (bytes[2] & 0xFF) << 16
                | (bytes[1] & 0xFF) << 8
                | bytes[0] & 0xFF;
    }

    public  static String parseHost(String url) {
        int start = url.indexOf("://");
        if (start > 0) url = url.substring(start + 3);
        int end = url.indexOf(':');
        if (end >= 0) {
            url = url.substring(0, end);
        }
        end = url.indexOf('/');
        if (end >= 0) {
            url = url.substring(0, end);
        }
        end = url.indexOf('?');
        if (end >= 0) {
            url = url.substring(0, end);
        }
        return url;
    }

    public interface OnNetworkAvailableListener {
        void onNetworkAvailable(Network network);
    }

}
