// Stand-in for the VAP animation player's view: plays a video file in the view with the
// platform's MediaPlayer on a TextureView, scaled by the chosen ScaleType, and reports start,
// frames (about every 40 ms), completion and failure to the listener. The listener is told on
// the main thread. Detaching from the window stops playback.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;

import unnamed.AnimConfig;
import unnamed.AnimPlayerListener;

public class AnimView extends FrameLayout implements TextureView.SurfaceTextureListener {
    private final TextureView textureView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private AnimPlayerListener listener;
    private MediaPlayer player;
    private Surface surface;
    private File pending;
    private final AnimConfig config = new AnimConfig();
    private int frameIndex;

    /**
     * Frame callbacks come from a 40 ms main-thread timer while the player plays, not from each
     * decoded frame as in VAP, so the index need not match real video frames.
     */
    private final Runnable frameTick = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                if (listener != null) {
                    listener.onVideoRender(frameIndex++, config);
                }
                main.postDelayed(this, 40);
            }
        }
    };

    public AnimView(Context context) {
        this(context, null);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setOpaque(false);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScaleType(ScaleType type) {
        scaleType = type;
        applyScale();
    }

    public void setAnimListener(AnimPlayerListener listener) {
        this.listener = listener;
    }

    public void startPlay(File file) {
        if (surface == null) {
            pending = file;
            return;
        }
        stopPlay();
        // Plays through the platform MediaPlayer, so the alpha region that VAP packs beside the
        // colour picture is drawn as it is, not blended into transparency.
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setDataSource(file.getAbsolutePath());
            mp.setSurface(surface);
            mp.setOnPreparedListener(p -> {
                config.width = p.getVideoWidth();
                config.height = p.getVideoHeight();
                config.durationMs = p.getDuration();
                applyScale();
                frameIndex = 0;
                p.start();
                if (listener != null) {
                    listener.onVideoStart();
                }
                main.post(frameTick);
            });
            mp.setOnCompletionListener(p -> {
                main.removeCallbacks(frameTick);
                if (listener != null) {
                    listener.onVideoComplete();
                }
            });
            mp.setOnErrorListener((p, what, extra) -> {
                main.removeCallbacks(frameTick);
                if (listener != null) {
                    listener.onFailed(what, "play error " + extra);
                }
                return true;
            });
            mp.prepareAsync();
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailed(-1, e.getMessage());
            }
        }
    }

    public void stopPlay() {
        main.removeCallbacks(frameTick);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void applyScale() {
        int vw = config.width;
        int vh = config.height;
        int w = textureView.getWidth();
        int h = textureView.getHeight();
        if (vw <= 0 || vh <= 0 || w <= 0 || h <= 0) {
            return;
        }
        Matrix matrix = new Matrix();
        if (scaleType != ScaleType.FIT_XY) {
            float sx = (float) w / vw;
            float sy = (float) h / vh;
            float s = scaleType == ScaleType.CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
            matrix.setScale(vw * s / w, vh * s / h, w / 2f, h / 2f);
        }
        textureView.setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (pending != null) {
            File file = pending;
            pending = null;
            startPlay(file);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        applyScale();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        stopPlay();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlay();
        if (listener != null) {
            listener.onVideoDestroy();
        }
    }
}
