/*
 * Resolves the server root from a system property, falling back to a local default. IMAGE_URL
 * takes that root once, when the class first loads, while getServer re-reads the property on every
 * call.
 */
package com.rallemex.bottlelib;

/**
 * Addresses shared by the library: the server root (Java system property "qiaocui.server") and
 * the picture prefix of dishes.
 */
public class WaiConstants {
    /** System property holding the server root, e.g. "http://127.0.0.1:8086/". */
    public static final String SERVER_PROPERTY = "qiaocui.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8086/";
    /** Prefix of dish pictures: callers append the picture path. */
    public static final String IMAGE_URL = getServer();

    /** The server root, read at each call; always ends with "/". */
    public static String getServer() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return DEFAULT_SERVER;
        }
        server = server.trim();
        return server.endsWith("/") ? server : server + "/";
    }
}
