/*
 * Camera screen that scans codes and routes the decoded text. initView reads an optional
 * ZxingConfig from the intent and prepares the beep, inactivity timer, viewfinder and buttons.
 * onResume builds a fresh CameraManager and opens the camera either at once, when hasSurface shows
 * the preview surface still exists, or later from surfaceCreated; onPause closes the handler,
 * camera and beep again. handleResult, reached here from gallery image decoding, turns links on
 * the app's own domain into deep links or a FeedbackActivity launch and sends everything else to a
 * confirmation dialog, whose dismissal posts message 6 to the capture handler after 2 s.
 */
package com.daldalia.xradio.libray.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;

import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.XRadioBaseActivity;
import com.daldalia.xradio.home.activity.FeedbackActivity;
import com.daldalia.xradio.libray.zxinglibrary.android.CaptureActivityHandler;
import com.daldalia.xradio.libray.zxinglibrary.bean.ZxingConfig;
import com.daldalia.xradio.libray.zxinglibrary.view.ViewfinderView;

import java.io.IOException;

import unnamed.AnalyticsManager;
import unnamed.BaseDialog;
import unnamed.BeepManager;
import unnamed.CameraManager;
import unnamed.ClickUtils;
import unnamed.DecodeCallback;
import unnamed.DeviceUtils;
import unnamed.ImageDecodeTask;
import unnamed.InactivityTimer;
import unnamed.LogUtils2;
import unnamed.ScanResult;
import unnamed.ShareHelper;
import unnamed.ToastUtils;
import unnamed.UriUtils;

public class CaptureActivity extends XRadioBaseActivity implements SurfaceHolder.Callback, View.OnClickListener {


    public static final String TAG = CaptureActivity.class.getSimpleName();

    static {
        // Runs once when the class loads and switches on AppCompat vector-from-resources support
        // for the whole process, not just this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Null until initCamera opens the camera, and reset to null in onPause and onResume, so any
     * reader, getCaptureHandler included, must allow for null.
     */
    public CaptureActivityHandler handler;
    public ViewfinderView viewfinderView;
    /**
     * True from surfaceCreated until surfaceDestroyed; onResume uses it to choose between opening
     * the camera directly and waiting for the callback.
     */
    public boolean hasSurface;
    public InactivityTimer inactivityTimer;
    public BeepManager beepManager;

    public SurfaceView previewView;
    public SurfaceHolder surfaceHolder;

    /**
     * Replaced with a new instance on every onResume; onPause closes its driver.
     */
    public CameraManager cameraManager;

    public ZxingConfig config;

    public ImageView backButton;
    public ImageView galleryButton;
    public ImageView lightButton;

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public void initData() {
    }


    @Override
    public void initView() {
        // Keep the screen on
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setStatusBarColor(Color.BLACK);

        try {
            // getExtras() is null when the screen starts without extras, and a value of another
            // type fails the cast; both land in the catch, which only logs, and the default config
            // below takes over.
            config = (ZxingConfig) getIntent().getExtras().get("zxingConfig");
        } catch (Exception e) {
            LogUtils2.log(TAG, "config=" + e.toString());
        }
        if (config == null) {
            config = new ZxingConfig();
        }
        // Starting false makes the first onResume register the surface callback instead of opening
        // the camera.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        beepManager.setPlayBeep(config.isPlayBeep());
        beepManager.setShake(config.isShake());
        previewView = findViewById(R.id.preview_view);
        previewView.setOnClickListener(this);
        viewfinderView = findViewById(R.id.viewfinder_view);
        viewfinderView.setZxingConfig(config);

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        galleryButton = findViewById(R.id.iv_gallery);
        galleryButton.setOnClickListener(this);
        lightButton = findViewById(R.id.iv_light);
        lightButton.setOnClickListener(this);

        AnalyticsManager.getInstance().onScanPageShow();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches the gallery pick in onClick; cancelled picks and other requests
        // are ignored.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            String path = UriUtils.getFilePath(this, data.getData());
            // The started task decodes the picked image; success goes through handleResult, and
            // failure only shows a toast.
            new ImageDecodeTask(path, new DecodeCallback() {
                @Override
                public void onSuccess(ScanResult text) {
                    handleResult(text);
                }

                @Override
                public void onFail() {
                    ToastUtils.show(getString(R.string.scan_fail));
                }
            }).start();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_light) {
            AnalyticsManager.getInstance().onFlashlightClick();
            // Flash support is checked on each tap; without it the tap is only counted for
            // analytics.
            boolean hasFlash = hasFlash(getPackageManager());
            if (hasFlash) {
                cameraManager.toggleTorch(handler);
            }
        } else if (i == R.id.iv_gallery) {
            // When isFastClick reports true, the tap is dropped before analytics or the picker.
            if (ClickUtils.isFastClick()) {
                return;
            }
            AnalyticsManager.getInstance().onGalleryClick();
            try {
                Intent innerIntent = new Intent();
                innerIntent.setAction(Intent.ACTION_PICK);
                innerIntent.setType("image/*");
                startActivityForResult(innerIntent, 10);
            } catch (SecurityException e) {
                LogUtils2.log(TAG, e.toString());
            }
        } else if (i == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Returns true as soon as a system feature named FEATURE_CAMERA_FLASH is found; a null
     * manager, a null feature array or no match gives false, and null entries are skipped.
     */
    public static boolean hasFlash(PackageManager packageManager) {
        if (packageManager != null) {
            FeatureInfo[] features = packageManager.getSystemAvailableFeatures();
            if (null != features) {
                for (FeatureInfo f : features) {
                    if (null != f && PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        viewfinderView.stopAnimator();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The handler is stopped first and cleared so that the next initCamera builds a new one
        // for the new CameraManager.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeDriver();
        // If the surface never arrived, the callback added in onResume is removed so
        // surfaceCreated cannot open the camera while paused.
        if (!hasSurface) {
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // A new CameraManager per resume, handed to the viewfinder too so it does not keep the one
        // closed in onPause.
        cameraManager = new CameraManager(getApplication(), config);
        viewfinderView.setCameraManager(cameraManager);
        handler = null;

        surfaceHolder = previewView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
        }

        beepManager.updatePrefs();
        inactivityTimer.onResume();
    }


    //====================================================================
    // public method
    //====================================================================

    /**
     * Handler scan result
     */
    public void handleResult(ScanResult result) {
        // The timer and beep run before the null check, so a result without text still beeps.
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();


        String text = result.getText();

        if (text == null) {
            LogUtils2.log(TAG, "url is null");
            return;
        }

        // Testing http also covers https; anything starting with neither, such as plain text or
        // another scheme, goes straight to the dialog.
        if (!text.startsWith("https") && !text.startsWith("http")) {
            showLinkDialog(text);
        } else {
            Uri uri = Uri.parse(text);
            String domain = uri.getHost();
            String prefix = !TextUtils.isEmpty(domain) && domain.contains(".") ? domain.substring(domain.indexOf(".")) : "";
            if (".sample-radio.example".equals(prefix)) {
                //站内链接  跳转
                ShareHelper mShare = new ShareHelper(this);
                String baseUrl = null;
                // The deep-link scheme depends on whether the device counts as mainland China.
                if (DeviceUtils.isMainlandChina(CaptureActivity.this)) {
                    baseUrl = "fmradio://www.online.com/os";
                } else {
                    baseUrl = "fmonline://www.online.com/os";
                }
                // Paths are matched as prefixes of the ShareHelper base URL plus path and question
                // mark, so a link on the domain under another base URL falls to the feedback
                // branch.
                if (text.startsWith(mShare.getBaseUrl() + "/album?")) {
                    String albumId = uri.getQueryParameter("albumId");
                    // A missing albumId query parameter is concatenated as the text null.
                    Uri privacy = Uri.parse(baseUrl + "?page=6&albumId=" + albumId);
                    Intent act = new Intent(Intent.ACTION_VIEW, privacy);
                    act.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(act);
                } else if (text.startsWith(mShare.getBaseUrl() + "/album-item?")) {
                    String albumId = uri.getQueryParameter("albumId");
                    // This deep link carries albumItemId as playId with isShows=true; the online
                    // branch below uses onlineId with isShows=false.
                    Uri privacy = Uri.parse(baseUrl + "?page=7&playId=" + uri.getQueryParameter("albumItemId") + "&isShows=true");
                    Intent act = new Intent(Intent.ACTION_VIEW, privacy);
                    act.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(act);
                } else if (text.startsWith(mShare.getBaseUrl() + "/online?")) {
                    String onlineId = uri.getQueryParameter("onlineId");
                    Uri privacy = Uri.parse(baseUrl + "?page=12&playId=" + onlineId + "&isShows=false");
                    Intent act = new Intent(Intent.ACTION_VIEW, privacy);
                    act.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(act);
                } else if (text.startsWith(mShare.getBaseUrl() + "/profile?")) {
                    Uri privacy = Uri.parse(baseUrl + "?page=15&openId=" + uri.getQueryParameter("openId"));
                    Intent act = new Intent(Intent.ACTION_VIEW, privacy);
                    act.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(act);
                } else {
                    // Any other link on the domain opens FeedbackActivity with the whole scanned
                    // text as home_feedback_url.
                    Intent intent = new Intent(CaptureActivity.this, FeedbackActivity.class);
                    intent.putExtra("home_feedback_url", text);
                    startActivity(intent);
                }
            } else {
                //站外链接，弹窗提示风险
                showLinkDialog(text);
            }
        }
    }

    public final void initCamera(SurfaceHolder surfaceHolder) {
        // A null holder throws; a camera that is already open returns early, so a second call from
        // onResume and surfaceCreated does nothing.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (handler == null) {
                // The handler is created only after openDriver succeeds; on an IOException or
                // RuntimeException the failure is just logged and handler stays null, so no
                // scanning starts.
                handler = new CaptureActivityHandler(this, cameraManager);
            }
        } catch (IOException ioe) {
            LogUtils2.log(TAG, ioe.toString());

        } catch (RuntimeException e) {
            LogUtils2.log(TAG, "Unexpected error initializing camera " + e);
        }
    }


    /**
     * 展示弹窗dialog
     */
    public final void showLinkDialog(String text) {
        // Posted to the UI thread so callers off the main thread can use this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseDialog.Builder builder = new BaseDialog.Builder(CaptureActivity.this);
                builder.setTitle(getString(R.string.external_link));
                builder.setMessage(text);
                // Not cancelable, so only the two buttons close it, and both lead to the dismiss
                // listener below.
                builder.setCancelable(false);
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The scanned text is opened with ACTION_VIEW whatever it holds; when no
                        // app handles it, the error is only logged.
                        Uri content_url = Uri.parse(text);
                        Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            LogUtils2.log(TAG, e.toString());
                        }
                    }
                });

                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The handler is looked up again inside the delayed task because onPause
                        // may clear it during the 2000 ms, and the task also stops if the activity
                        // is finishing or destroyed.
                        if (getCaptureHandler(CaptureActivity.this) != null) {
                            getCaptureHandler(CaptureActivity.this).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!CaptureActivity.this.isDestroyed() && !CaptureActivity.this.isFinishing()) {
                                        if (getCaptureHandler(CaptureActivity.this) != null) {
                                            // Restart the preview so scanning resumes
                                            Message.obtain(getCaptureHandler(CaptureActivity.this), 6)
                                                    .sendToTarget();
                                        }
                                    }

                                }
                            }, 2000);
                        }
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Static accessor for the handler field; it may return null.
     */
    public static CaptureActivityHandler getCaptureHandler(CaptureActivity captureActivity) {
        return captureActivity.handler;
    }

    public void drawViewfinder() {
        viewfinderView.clearResultBitmap();
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag guard means only the first surfaceCreated after a surfaceDestroyed opens the
        // camera.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera itself is closed in onPause.
        hasSurface = false;

    }

    public void updateTorchIcon(int state) {
        // State 8 shows the flashlight-off icon; every other value shows the on icon.
        if (state == 8) {
            lightButton.setImageResource(R.drawable.ic_flashlight_off);
        } else {
            lightButton.setImageResource(R.drawable.ic_flashlight_on);
        }
    }
}
