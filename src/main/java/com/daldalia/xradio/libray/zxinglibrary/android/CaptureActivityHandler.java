package com.daldalia.xradio.libray.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.daldalia.xradio.libray.activity.CaptureActivity;

import unnamed.CameraManager;
import unnamed.DecodeHints;
import unnamed.DecodeThread;
import unnamed.ScanResult;

/**
 * Handler class responsible for managing the interaction between the decoder thread (which runs in a
 * background thread) and the rest of the app. It is basically a simple state machine-ish thing.
 */
public final class CaptureActivityHandler extends Handler {

    public static final String TAG = CaptureActivityHandler.class.getSimpleName();

    public enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    public final CaptureActivity activity;
    public final DecodeThread decodeThread;
    public final CameraManager cameraManager;
    public State state;

    public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, new DecodeHints(activity.getViewfinderView()));
        decodeThread.start();
        // Starting in SUCCESS lets the restartPreviewAndDecode call at the end of the constructor
        // pass its guard and request the first frame. Starting in PREVIEW would mean no frame is
        // ever requested.
        state = State.SUCCESS;
        this.cameraManager = cameraManager;
        // The preview is started before the first frame request, which restartPreviewAndDecode
        // sends to the camera.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 6: // restart preview
                restartPreviewAndDecode();
                break;
            case 3: // decode succeeded
                state = State.SUCCESS;
                activity.handleResult((ScanResult) message.obj);
                break;
            case 2: // decode failed, request another frame
                state = State.PREVIEW;
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), 1);
                break;
            case 7: // return scan result
                activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
                activity.finish();
                break;
            case 8: // light turned on
                activity.updateTorchIcon(8);
                break;
            case 9: // light turned off
                activity.updateTorchIcon(9);
                break;
        }
    }

    public void quitSynchronously() {
        // Set DONE first so a later restartPreviewAndDecode fails its SUCCESS guard and requests
        // no more frames.
        state = State.DONE;
        cameraManager.stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), 5);
        quit.sendToTarget();
        try {
            // Waits at most 500 ms for the decode thread. An interrupt is ignored and shutdown
            // carries on.
            decodeThread.join(500L);
        } catch (InterruptedException ignored) {
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(3);
        removeMessages(2);
    }

    /**
     * Requests a new preview frame for decoding and redraws the viewfinder after a successful decode.
     */
    public void restartPreviewAndDecode() {
        // Only acts from SUCCESS, so repeated calls while a frame is already pending do not queue
        // duplicate requests.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), 1);
            activity.drawViewfinder();
        }
    }
}
