// Stand-in for the Sunmi scanner SDK (com.sunmi.scan), a device SDK with native code that no registry serves:
// a grey image to scan ("Y800": one luminance byte per pixel, read from the start of the data).
package com.sunmi.scan;

public class Image {
    final int width;
    final int height;
    byte[] data;

    /**
     * format is dropped and data is always read as grey bytes, unlike the SDK, whose image takes
     * its layout from it.
     */
    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
