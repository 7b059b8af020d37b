package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.daldalia.xradio.libray.zxinglibrary.bean.ZxingConfig;

import java.io.IOException;
import java.util.List;

/**
 * The back camera of the QR-code scanner: opens it onto the preview surface, starts and stops
 * the preview, hands single preview frames to the decoder, switches the torch, and works out the
 * scanning frame (a centred square, or the whole screen for a full-screen scan) on the screen and
 * in preview coordinates.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {
    /** Messages sent to the scanner's handler when the torch goes on or off. */
    public static final int MSG_TORCH_ON = 8;
    public static final int MSG_TORCH_OFF = 9;

    private final Context context;
    private final ZxingConfig config;
    private Camera camera;
    private boolean previewing;
    private Point screenResolution;
    private Point previewResolution;
    private Rect framingRect;
    private Rect framingRectInPreview;

    public CameraManager(Context context, ZxingConfig config) {
        this.context = context;
        this.config = config;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            return;
        }
        Camera opened;
        try {
            opened = Camera.open();
        } catch (RuntimeException e) {
            throw new IOException("camera unavailable", e);
        }
        if (opened == null) {
            throw new IOException("no back camera");
        }
        camera = opened;
        camera.setPreviewDisplay(holder);
        camera.setDisplayOrientation(90);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = bestPreviewSize(parameters.getSupportedPreviewSizes());
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            camera.setParameters(parameters);
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewResolution = new Point(size.width, size.height);
    }

    private Camera.Size bestPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        // The preview is rotated by 90 degrees, so its long side runs along the screen's height.
        Camera.Size best = null;
        long wanted = (long) screenResolution.x * screenResolution.y;
        for (Camera.Size size : sizes) {
            long diff = Math.abs((long) size.width * size.height - wanted);
            if (best == null || diff < Math.abs((long) best.width * best.height - wanted)) {
                best = size;
            }
        }
        return best;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** Sends the next preview frame to the handler as message what, with width, height and the frame bytes. */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || !previewing || handler == null) {
            return;
        }
        final Point resolution = previewResolution;
        camera.setOneShotPreviewCallback((data, cam) ->
                handler.obtainMessage(what, resolution.x, resolution.y, data).sendToTarget());
    }

    /** Switches the torch, and tells the handler whether it is now on or off. */
    public synchronized void toggleTorch(Handler handler) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        boolean on = !Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        if (handler != null) {
            handler.sendEmptyMessage(on ? MSG_TORCH_ON : MSG_TORCH_OFF);
        }
    }

    /** The scanning frame on the screen, or null before the camera is open. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null && screenResolution != null) {
            if (config != null && config.isFullScreenScan()) {
                framingRect = new Rect(0, 0, screenResolution.x, screenResolution.y);
            } else {
                int side = screenResolution.x * 5 / 8;
                int left = (screenResolution.x - side) / 2;
                int top = (screenResolution.y - side) / 3;
                framingRect = new Rect(left, top, left + side, top + side);
            }
        }
        return framingRect;
    }

    /** The scanning frame in the coordinates of the (rotated) preview frames. */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect frame = getFramingRect();
            if (frame == null || previewResolution == null) {
                return null;
            }
            Rect rect = new Rect(frame);
            // Preview frames are landscape: x runs along the screen's height.
            rect.left = frame.left * previewResolution.y / screenResolution.x;
            rect.right = frame.right * previewResolution.y / screenResolution.x;
            rect.top = frame.top * previewResolution.x / screenResolution.y;
            rect.bottom = frame.bottom * previewResolution.x / screenResolution.y;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }
}
