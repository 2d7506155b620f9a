/*
 * Implemented by the flows. The response argument is always the request's message, even on
 * success, when it is typically "OK".
 */
package com.geetest.onepass.net;

/**
 * Result of one request, delivered on the main thread.
 * code 0 means success and result holds the data; otherwise result is null and response says why.
 */
public interface ResultCallback<T> {

    void onResult(int code, String response, T result);
}
