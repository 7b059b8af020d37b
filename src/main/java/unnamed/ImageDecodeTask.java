/*
 * Reads the text of a barcode or QR code in a picture file off the main thread, with ZXing. The
 * file is measured first, then decoded at a reduced scale and turned into a pixel array for ZXing.
 * The callback runs on the main looper: onSuccess with the read text, or onFail when there is no
 * path, no readable picture or no code in it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Reads the code (QR and other barcodes) in a picture file on a worker thread; the answer comes
 * back on the main thread.
 */
public class ImageDecodeTask extends Thread {

    /** Pictures are scaled down to about this many pixels on their longer side. */
    private static final int MAX_SIDE = 1024;

    private final String path;
    private final DecodeCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ImageDecodeTask(String path, DecodeCallback callback) {
        super("image-decode");
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Runs on this worker thread. The result is then handed to the main looper, so the
        // callback may touch views.
        final String text = decode();
        main.post(() -> {
            if (text != null) {
                callback.onSuccess(new ScanResult(text));
            } else {
                callback.onFail();
            }
        });
    }

    /**
     * Returns the text of the first code ZXing finds, or null on a null path, a file the decoder
     * can't read, or a picture with no code.
     */
    private String decode() {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
        // allocated. For a file that can't be read they stay -1.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Integer division picks the step. A 4000 px side gives 3, so about every third pixel is
        // kept. A 1000 px side or an unreadable file (side -1) gives 0, which max raises to 1
        // (full size).
        options.inSampleSize = Math.max(1, side / MAX_SIDE);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The pixels are already copied into the array, so the bitmap's memory is freed before the
        // slower decode.
        bitmap.recycle();
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
