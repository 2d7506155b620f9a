/*
 * Wraps a ResultCallback so RequestManager's worker threads never call it directly. deliver posts
 * to the main looper, where the callback gets the message and, only for CODE_OK, the data.
 */
package com.geetest.onepass.net;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands a finished request to its ResultCallback on the main thread. A null callback drops it.
 */
public class CallbackAdapter<T> {

    private final ResultCallback<T> callback;

    private CallbackAdapter(ResultCallback<T> callback) {
        this.callback = callback;
    }

    public static <T> CallbackAdapter<T> create(ResultCallback<T> callback) {
        return new CallbackAdapter<>(callback);
    }

    /**
     * Called by RequestManager's task after its cancel check, so a cancelled request never gets
     * here.
     */
    void deliver(final int code, final RequestResult<String, T> result) {
        if (callback == null) {
            return;
        }
        // A new main-looper Handler is made per call; the callback runs later, so the result
        // object must not be changed after delivery.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, result.message, code == RequestManager.CODE_OK ? result.data : null);
            }
        });
    }
}
