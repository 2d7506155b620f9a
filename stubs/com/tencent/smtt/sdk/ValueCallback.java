// Stand-in for Tencent's X5 WebView SDK (com.tencent.smtt.sdk), which no registry serves.
package com.tencent.smtt.sdk;

/** Receives one value, e.g. the files the user picked for a page's file input. */
public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
