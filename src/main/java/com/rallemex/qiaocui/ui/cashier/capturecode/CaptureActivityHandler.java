/*
 * Messages are handled on the looper of the thread that creates this handler, so every preview
 * frame is decoded on that thread. The scanning flag is shared between the restart and decode
 * branches and decides whether more frames are wanted. Creating the handler starts the preview and
 * requests the first frame at once.
 */
package com.rallemex.qiaocui.ui.cashier.capturecode;

import android.os.Handler;
import android.os.Message;

import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.ui.cashier.CaptureCodeActivity;
import com.rallemex.scancodelibrary.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Decode loop of the capture screen: asks the camera for a preview frame, decodes the scan frame's
 * part of it with zxing and asks for the next one until a code is read. A read code goes to
 * {@link CaptureCodeActivity#handleDecode(Result)} and decoding stops until R.id.restart_preview.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * The what code for frame messages, passed to requestPreviewFrame; the only other code handled
     * is R.id.restart_preview.
     */
    private static final int DECODE = 1;

    private final CaptureCodeActivity activity;
    /**
     * One reader serves every frame and is reset after each attempt, whether it hit or missed.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Set by restartPreviewAndDecode and cleared on the first hit. DECODE messages that arrive
     * while it is false are dropped, so a frame already queued after a hit is ignored.
     */
    private boolean scanning;

    public CaptureActivityHandler(CaptureCodeActivity activity) {
        this.activity = activity;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == DECODE && scanning) {
            // obj holds the frame bytes, arg1 the frame width and arg2 its height.
            Result result = decode((byte[]) message.obj, message.arg1, message.arg2);
            if (result != null) {
                scanning = false;
                activity.handleDecode(result);
            } else {
                // A miss requests the next frame, so decoding goes on one frame at a time.
                CameraManager.get().requestPreviewFrame(this, DECODE);
            }
        }
    }

    private void restartPreviewAndDecode() {
        scanning = true;
        CameraManager.get().requestPreviewFrame(this, DECODE);
    }

    /** The frame is landscape while the screen is portrait, so the scan frame's width runs along the frame's height. */
    private Result decode(byte[] data, int width, int height) {
        // Crops the centre of the frame, and min keeps the crop inside it. For example, a 1280x720
        // frame with a 480x480 crop gives offsets (1280-480)/2=400 and (720-480)/2=120.
        int cropWidth = Math.min(CameraManager.FRAME_HEIGHT, width);
        int cropHeight = Math.min(CameraManager.FRAME_WIDTH, height);
        // The final false asks for no horizontal mirroring of the crop.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight, false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // No code was found in this frame; null makes handleMessage ask for another.
            return null;
        } finally {
            reader.reset();
        }
    }
}
