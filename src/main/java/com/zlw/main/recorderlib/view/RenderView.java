/*
 * Base for a surface view whose subclass draws through drawFrame and drawIdle on a RenderThread
 * created in surfaceCreated. The thread loops until destoryed is set and holds lock while it
 * draws. When running, it passes drawFrame the milliseconds since the thread started; otherwise it
 * draws one idle frame and then draws nothing until frameSkipped is cleared. Between passes it
 * waits up to 10 ms on lock, and while isPause is set it waits indefinitely, so onResume, release
 * and surfaceDestroyed call notifyAll to wake it. startAnim and stopAnim only toggle the running
 * flag, and stopAnim also interrupts the thread's current wait.
 */
package com.zlw.main.recorderlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class RenderView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Null until surfaceCreated runs; each surface gets a new thread, which replaces this
     * reference.
     */
    public RenderThread renderThread;

    public void setSurfaceViewCreateListener(AlbumLoadResult albumLoadResult) {
    }

    /**
     * Monitor shared with the render thread: it guards the pause wait, the per-pass wait and the
     * drawing itself, and notifyAll on it cuts any of those waits short.
     */
    public final Object lock = new Object();
    /**
     * Set after an idle frame is drawn, so the thread stops redrawing the idle state; startAnim
     * and surfaceCreated clear it.
     */
    public boolean frameSkipped = false;

    public void drawFrame(Canvas canvas, long j) {
    }

    public void drawIdle(Canvas canvas) {
    }

    public boolean isOnPause() {
        RenderThread renderThread = this.renderThread;
        return renderThread != null && renderThread.isPause;
    }

    public boolean isRunning() {
        RenderThread renderThread = this.renderThread;
        return renderThread != null && renderThread.running;
    }

    public void onPause() {
        RenderThread renderThread = this.renderThread;
        if (renderThread != null) {
            renderThread.isPause = true;
        }
    }

    public void onResume() {
        synchronized (this.lock) {
            RenderThread renderThread = this.renderThread;
            if (renderThread != null) {
                renderThread.isPause = false;
                // Wakes the render thread from its pause wait; notifyAll must be called while
                // holding lock.
                this.lock.notifyAll();
            }
        }
    }

    public void release() {
        stopAnim();
        synchronized (this.lock) {
            RenderThread renderThread = this.renderThread;
            if (renderThread != null) {
                // Makes the thread leave its loop, and notifyAll breaks any wait so it does not
                // sit out a pause first.
                renderThread.destoryed = true;
                this.lock.notifyAll();
            }
        }
        if (getHolder() == null || getHolder().getSurface() == null) {
            return;
        }
        getHolder().getSurface().release();
        // After this, surface callbacks from this holder no longer reach the view.
        getHolder().removeCallback(this);
    }

    public void startAnim() {
        RenderThread renderThread = this.renderThread;
        // Ignored before a surface exists or while already running.
        if (renderThread == null || renderThread.running) {
            return;
        }
        this.renderThread.setRun(true);
        this.frameSkipped = false;
    }

    public void stopAnim() {
        RenderThread renderThread = this.renderThread;
        if (renderThread == null || !renderThread.running) {
            return;
        }
        this.renderThread.setRun(false);
        // The thread catches the InterruptedException from its wait, prints it and keeps looping,
        // so this only ends the current wait early.
        this.renderThread.interrupt();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
    }

    public RenderView(Context context) {
        this(context, null);
    }

    public RenderView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RenderView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Only registers for callbacks; the render thread is created later, in surfaceCreated.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.frameSkipped = false;
        RenderThread renderThread = new RenderThread(surfaceHolder);
        this.renderThread = renderThread;
        renderThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        synchronized (this.lock) {
            // Because the thread draws only while holding lock, no frame is in progress here; it
            // sees destoryed when it re-checks its loop after this notify.
            this.renderThread.setRun(false);
            this.renderThread.destoryed = true;
            this.lock.notifyAll();
        }
    }

    public void onResume(boolean z) {
        synchronized (this.lock) {
            RenderThread renderThread = this.renderThread;
            if (renderThread != null) {
                renderThread.isPause = false;
                this.lock.notifyAll();
                // With z true and the thread already ended, destoryed is cleared and the running
                // flag set through startAnim; no new Thread is started here.
                if (z) {
                    if (this.renderThread.isAlive()) {
                        return;
                    }
                    this.renderThread.destoryed = false;
                    startAnim();
                }
            }
        }
    }

    public class RenderThread extends Thread {
        private SurfaceHolder surfaceHolder;
        /**
         * Milliseconds waited on lock after each pass, so passes come about every 10 ms plus
         * drawing time.
         */
        private static final long SLEEP_TIME = 10;
        private boolean running = false;
        private boolean destoryed = false;
        private boolean isPause = false;

        public RenderThread(SurfaceHolder surfaceHolder) {
            super("RenderThread");
            this.surfaceHolder = surfaceHolder;
        }

        public void setRun(boolean z) {
            this.running = z;
        }

        @Override // java.lang.Thread, java.lang.Runnable
        public void run() {
            // drawFrame receives the time since this thread started, not since the last frame.
            long currentTimeMillis = System.currentTimeMillis();
            while (!this.destoryed) {
                synchronized (RenderView.this.lock) {
                    // The while re-checks after spurious or interrupted wakeups; wait releases
                    // lock so onResume and release can take it.
                    while (this.isPause && !this.destoryed) {
                        try {
                            RenderView.this.lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // After one idle frame nothing more is drawn until frameSkipped is cleared,
                    // though the loop still wakes every 10 ms.
                    if (!RenderView.this.frameSkipped) {
                        Canvas lockCanvas = this.surfaceHolder.lockCanvas();
                        // lockCanvas returns null when the surface is not available; the pass is
                        // then skipped and the loop just waits.
                        if (lockCanvas != null) {
                            if (this.running) {
                                RenderView.this.frameSkipped = false;
                                RenderView.this.drawFrame(lockCanvas, System.currentTimeMillis() - currentTimeMillis);
                            } else {
                                RenderView.this.frameSkipped = true;
                                RenderView.this.drawIdle(lockCanvas);
                            }
                            this.surfaceHolder.unlockCanvasAndPost(lockCanvas);
                        }
                    }
                    try {
                        // wait rather than sleep, so notifyAll from onResume, release or
                        // surfaceDestroyed ends the pause early.
                        RenderView.this.lock.wait(SLEEP_TIME);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }
}
