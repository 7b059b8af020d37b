/*
 * Decodes preview frames on a separate thread that runs its own Looper. getHandler() blocks on a
 * latch until run() has created the handler, so callers must call start() first, or they will wait
 * forever. Each decode message rotates the frame upright, crops it to the framing rectangle,
 * decodes it with a single reused reader, and replies to the scanner's handler. Message 5 stops
 * the loop.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.daldalia.xradio.libray.activity.CaptureActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.concurrent.CountDownLatch;

/**
 * The scanner's decoding thread. Its handler takes preview frames (message 1: landscape YUV data,
 * arg1 width, arg2 height), decodes the framed part and answers the scanner's handler with 3 and
 * the result, or 2 to ask for the next frame; message 5 ends the thread.
 */
public class DecodeThread extends Thread {
    /**
     * These codes must match the ones the scanner's handler sends and expects.
     */
    private static final int MSG_DECODE = 1;
    private static final int MSG_DECODE_FAILED = 2;
    private static final int MSG_DECODE_SUCCEEDED = 3;
    private static final int MSG_QUIT = 5;

    private final CaptureActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * The count is 1 and run() releases it once, after the handler exists.
     */
    private final CountDownLatch ready = new CountDownLatch(1);
    private Handler handler;

    public DecodeThread(CaptureActivity activity, DecodeHints hints) {
        this.activity = activity;
        reader.setHints(hints.get());
    }

    /** The decoding handler, once the thread runs. */
    public Handler getHandler() {
        try {
            ready.await();
        } catch (InterruptedException e) {
            // This restores the interrupt flag, and the handler returned may still be null.
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        // Looper.prepare() must come first, because otherwise Looper.myLooper() would give null to
        // the Handler.
        Looper.prepare();
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == MSG_DECODE) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == MSG_QUIT) {
                    // quit() discards any frames still queued.
                    Looper looper = Looper.myLooper();
                    if (looper != null) {
                        looper.quit();
                    }
                }
            }
        };
        // The countdown happens after the handler is assigned, so a caller released by the latch
        // sees it set.
        ready.countDown();
        Looper.loop();
    }

    private void decode(byte[] data, int width, int height) {
        Handler target = activity.getHandler();
        // No reply is sent here, so the scanner gets no request for another frame.
        if (data == null || target == null) {
            return;
        }
        // Frames come in landscape; turned upright they match the portrait scanning frame.
        byte[] rotated = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // This turns the frame 90° clockwise: pixel (x, y) moves to row x, column
                // height-1-y. For example, with width 4 and height 2, (1,0) goes to index
                // 1*2+2-0-1 = 3. Only the first width*height bytes (the luminance plane) are
                // copied.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int rotatedWidth = height;
        int rotatedHeight = width;
        Rect rect = activity.getCameraManager() == null ? null : activity.getCameraManager().getFramingRectInPreview();
        // If the rectangle is missing or extends past the rotated frame, the whole frame is
        // decoded instead.
        if (rect == null || rect.right > rotatedWidth || rect.bottom > rotatedHeight) {
            rect = new Rect(0, 0, rotatedWidth, rotatedHeight);
        }
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, rotatedWidth, rotatedHeight,
                    rect.left, rect.top, rect.width(), rect.height(), false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException ignored) {
            // no code in this frame
        } finally {
            // The reader is reset after every attempt, whether it succeeded or failed, so state
            // does not carry over from one frame to the next.
            reader.reset();
        }
        if (result != null) {
            Message.obtain(target, MSG_DECODE_SUCCEEDED, new ScanResult(result.getText())).sendToTarget();
        } else {
            Message.obtain(target, MSG_DECODE_FAILED).sendToTarget();
        }
    }
}
