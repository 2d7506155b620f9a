/*
 * Runs one blocking request on the calling thread and returns the decoded answer, or null. Every
 * failure path, whether a non-2xx status or an exception, logs a warning and returns null, so
 * callers cannot tell the causes apart. The connection opens on the given Network when one is
 * passed, else on the process default, and is always disconnected in finally.
 */
package com.geetest.onepass.request;

import android.net.Network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Blocking HTTP call: POST with the body when isPost, else GET. Returns the answer text of a 2xx
 * answer, or null when there is none.
 */
public class HttpClient {

    private static final int TIMEOUT_MS = 10000;

    /**
     * Despite the name, it sends a GET when isPost is false, and the body is then ignored; headers
     * may be null.
     */
    public static String post(String url, boolean isPost, Map<String, String> headers, byte[] body, Network network) {
        HttpURLConnection connection = null;
        try {
            URL address = new URL(url);
            // Network.openConnection routes the request through that network even when it is not
            // the default one.
            connection = (HttpURLConnection) (network == null ? address.openConnection() : network.openConnection(address));
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(isPost ? "POST" : "GET");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // the connection sets the length itself
                    if (!"Content-Length".equalsIgnoreCase(header.getKey())) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            if (isPost) {
                connection.setDoOutput(true);
                // A null body still sends a POST, with zero length.
                byte[] bytes = body == null ? new byte[0] : body;
                // Fixed-length mode streams the body and writes Content-Length itself, which is
                // why the header loop skips a caller's value.
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                out.write(bytes);
                out.close();
            }
            int status = connection.getResponseCode();
            // Only 200 to 299 count, so 404 returns null; the error stream is never read.
            if (status < 200 || status > 299) {
                Logger.warn("HttpClient", url + " answered " + status);
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                text.write(buffer, 0, n);
            }
            in.close();
            // The bytes are collected first and decoded once as UTF-8, so a multibyte character
            // split across two 4096-byte reads stays intact.
            return text.toString("UTF-8");
        } catch (Exception e) {
            Logger.warn("HttpClient", url + ": " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
