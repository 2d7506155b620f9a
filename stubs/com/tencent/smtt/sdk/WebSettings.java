// Stand-in for Tencent's X5 WebView SDK (com.tencent.smtt.sdk), which no registry serves.
package com.tencent.smtt.sdk;

/** Settings of a {@link WebView}, handed on to the android.webkit.WebSettings doing the work. */
public class WebSettings {
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    public enum LayoutAlgorithm {
        NORMAL, SINGLE_COLUMN, NARROW_COLUMNS
    }

    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings s) {
        this.s = s;
    }

    public void setSupportZoom(boolean b) {
        s.setSupportZoom(b);
    }

    public void setBuiltInZoomControls(boolean b) {
        s.setBuiltInZoomControls(b);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm l) {
        s.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(l.name()));
    }

    public boolean supportMultipleWindows() {
        return s.supportMultipleWindows();
    }

    public void setCacheMode(int mode) {
        s.setCacheMode(mode);
    }

    public void setAllowFileAccess(boolean b) {
        s.setAllowFileAccess(b);
    }

    public void setNeedInitialFocus(boolean b) {
        s.setNeedInitialFocus(b);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean b) {
        s.setJavaScriptCanOpenWindowsAutomatically(b);
    }

    public void setLoadsImagesAutomatically(boolean b) {
        s.setLoadsImagesAutomatically(b);
    }

    public void setDefaultTextEncodingName(String name) {
        s.setDefaultTextEncodingName(name);
    }

    public void setDomStorageEnabled(boolean b) {
        s.setDomStorageEnabled(b);
    }

    public void setDatabaseEnabled(boolean b) {
        s.setDatabaseEnabled(b);
    }

    /** Android's own web view has no application cache any more (API 33): nothing to set. */
    public void setAppCacheEnabled(boolean b) {
    }

    /** See setAppCacheEnabled. */
    public void setAppCachePath(String path) {
    }

    public void setJavaScriptEnabled(boolean b) {
        s.setJavaScriptEnabled(b);
    }

    @SuppressWarnings("deprecation")
    public void setSavePassword(boolean b) {
        s.setSavePassword(b);
    }

    public void setUseWideViewPort(boolean b) {
        s.setUseWideViewPort(b);
    }
}
