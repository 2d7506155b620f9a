// Stand-in for the Sunmi scanner SDK (com.sunmi.scan), whose decoder is native code for Sunmi devices: the
// grey image is decoded with zxing; the symbology settings are kept but zxing looks for every format.
package com.sunmi.scan;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.List;

public class ImageScanner {
    private final MultiFormatReader reader = new MultiFormatReader();
    private final List<Symbol> results = new ArrayList<>();

    /**
     * All three arguments are dropped, so turning a symbology on or off changes nothing here,
     * unlike the SDK's scanner, which applies them.
     */
    public void setConfig(int symbology, int config, int value) {
    }

    /** Scans the image; returns the number of codes found (0 or 1). */
    public int scanImage(Image image) {
        results.clear();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height,
                0, 0, image.width, image.height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            results.add(new Symbol(result.getBarcodeFormat().name(), result.getText()));
        } catch (ReaderException e) {
            // no code in this image
        } finally {
            reader.reset();
        }
        return results.size();
    }

    public Iterable<Symbol> getResults() {
        return results;
    }
}
