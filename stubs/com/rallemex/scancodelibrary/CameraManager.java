// Stand-in for the camera manager of the maker's scanner library (com.rallemex.scancodelibrary), which drives
// the device camera; no camera is here. The stand-in camera gives grey preview frames (the Y plane of NV21) of
// what is held in front of it: a code handed in through showCode(text) is drawn into the next frame as a QR code.
package com.rallemex.scancodelibrary;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

public final class CameraManager {
    /** The scan frame in camera pixels, set by the screen from its crop view. */
    public static int FRAME_WIDTH;
    public static int FRAME_HEIGHT;

    private static final int WIDTH = 800;
    private static final int HEIGHT = 480;
    private static CameraManager cameraManager;
    private static String heldUp;

    private boolean open;
    private boolean previewing;
    private boolean light;
    private Handler previewHandler;
    private int previewMessage;

    private CameraManager(Context context) {
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /** Holds a code in front of the camera: the next preview frame shows it (the person or test scanning). */
    public static void showCode(String text) {
        heldUp = text;
        if (cameraManager != null) {
            cameraManager.deliver();
        }
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        open = true;
    }

    public void closeDriver() {
        stopPreview();
        open = false;
        light = false;
    }

    /** Preview size in the camera's own (landscape) orientation. */
    public Point getCameraResolution() {
        return new Point(WIDTH, HEIGHT);
    }

    public void startPreview() {
        previewing = open;
    }

    public void stopPreview() {
        previewing = false;
        previewHandler = null;
    }

    /** The next frame goes to handler as message what with arg1/arg2 = width/height and obj = the bytes. */
    public void requestPreviewFrame(Handler handler, int what) {
        previewHandler = handler;
        previewMessage = what;
        deliver();
    }

    public void openLight() {
        light = true;
    }

    public void offLight() {
        light = false;
    }

    private void deliver() {
        if (!previewing || previewHandler == null || heldUp == null) {
            return;
        }
        byte[] frame = frameOf(heldUp);
        heldUp = null;
        Handler handler = previewHandler;
        previewHandler = null;
        handler.obtainMessage(previewMessage, WIDTH, HEIGHT, frame).sendToTarget();
    }

    private static byte[] frameOf(String text) {
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(frame, (byte) 0xC8);
        int side = HEIGHT / 2;
        try {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            int left = (WIDTH - side) / 2;
            int top = (HEIGHT - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    frame[(top + y) * WIDTH + left + x] = code.get(x, y) ? (byte) 0x10 : (byte) 0xF0;
                }
            }
        } catch (WriterException e) {
            // an empty or unwritable text: the frame shows no code
        }
        return frame;
    }
}
