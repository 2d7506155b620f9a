// Stand-in for the scan result listener of the maker's scanner library (com.rallemex.scancodelibrary).
package com.rallemex.scancodelibrary;

import com.google.zxing.Result;

public interface OnScannerListener {
    void onSuccess(String type, Result result);
}
