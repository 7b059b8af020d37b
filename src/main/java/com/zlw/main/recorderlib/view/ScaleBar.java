/*
 * Draws a time ruler on a translucent surface, with one tick per second spaced tickSpacing plus
 * strokeWidth apart, a longer labelled tick every fourth second, a baseline image and red marker
 * dots. A RenderThread started in surfaceCreated runs drawView, which waits on pauseLock until
 * start sets renderRequested, then draws a frame about every frameDelay ms. At first a line head
 * advances 1 px per frame from the left (growing mode); once it reaches viewWidth, scaleTimeSet
 * turns on scrolling mode, in which ticks and dots slide left 1 px per frame. Other threads steer
 * it through setScaleTime, reset, setTag and stop, which set the flags and time fields the loop
 * reads on its next pass, while dots are guarded by their own monitor.
 */
package com.zlw.main.recorderlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.zlw.main.recorderlib.R;

public class ScaleBar extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Y of the baseline in pixels; ticks hang below it and dots are centred on it.
     */
    public final float baseline;
    public Paint bitmapPaint;
    public Paint circlePaint;
    /**
     * Marker x positions as Float, keyed 1 through dotCount; guarded by its own monitor because
     * setTag and setScaleTime edit it while drawCircle iterates it on the render thread.
     */
    public final SparseArray dots;
    public final float dotRadius;
    public int dotCount;
    public final int frameDelay;
    public final float labelGap;
    public final int pixelsPerSecond;
    public Paint scalePaint;
    public Bitmap scaleBitmap;
    public final float strokeWidth;
    public String timeFormat;
    public String timeText;
    public Paint textPaint;
    public final float textPadding;
    public final float textSize;
    /**
     * Milliseconds by which earlier frames overran frameDelay, subtracted from the next wait.
     */
    public Long sleepCarry;
    public int tickCount;
    public final float tickSpacing;
    /**
     * Only compared with 0: a reset keeps the dots when it is non-zero.
     */
    public int recorderState;
    public int viewWidth;
    /**
     * Time last passed to setScaleTime, split into fields by setScaleTimeCommon.
     */
    public int seconds;
    public int minutes;
    public int hours;
    /**
     * Set by setScaleTimeCommon and consumed by the next frame, which jumps the head or calls
     * reCalculate.
     */
    public boolean timeChanged;
    public final float leftBound;
    /**
     * Set in surfaceDestroyed and subtracted from the dot shift in setScaleTime(String, String); a
     * reset clears it.
     */
    public float scrollCorrection;
    public final float shortTickLength;
    public boolean labelAssigned;
    /**
     * Line-head x in growing mode; outside scrolling mode the loop ends once this passes
     * viewWidth.
     */
    public int scrollPosition;
    public float firstTickX;
    /**
     * Pixels the ticks are shifted left in scrolling mode; it grows by 1 per frame and is rebased
     * in drawScaleLineing.
     */
    public float scrollOffset;
    /**
     * Shifts tick numbering so the long ticks keep their times: 1, 2, 3 and 0 add 0, 1, 2 and 3 to
     * the tick index, while -1 adds nothing.
     */
    public int tickPhase;
    public boolean scaleTimeSet;
    public final Object pauseLock;
    /**
     * When false, the loop clears renderRequested after one frame, so each request draws a single
     * frame.
     */
    public boolean keepRendering;
    public boolean resetRequested;
    public boolean initialized;
    public int scaleColor;
    public int textColor;
    public SurfaceHolder surfaceHolder;
    public boolean surfaceReady;
    /**
     * The render thread blocks on pauseLock while this is false.
     */
    public boolean renderRequested;
    private RenderThread renderThread;

    public class RenderThread extends Thread {
        private RenderThread() {
        }

        @Override
        public void run() {
            // drawView loops until the surface goes away or the growing line passes the width; its
            // return ends the thread.
            super.run();
            synchronized (this) {
                drawView();
            }
        }
    }

    public void drawView() {
        long digitIdx;
        while (true) {
            // Growing mode never continues past the right edge, while scrolling mode runs until
            // the surface is gone.
            if (this.scrollPosition > this.viewWidth && !this.scaleTimeSet) {
                return;
            }
            if (!this.surfaceReady) {
                return;
            }
            // surfaceCreated sets this, so each new surface starts by drawing an empty ruler
            // before the first wait.
            if (this.resetRequested) {
                this.scrollPosition = 0;
                this.scaleTimeSet = false;
                this.renderRequested = false;
                this.resetRequested = false;
                this.scrollOffset = 0.0f;
                this.tickPhase = -1;
                this.timeText = "00:00:00";
                // Dots survive a reset only when recorderState is non-zero.
                if (this.recorderState == 0) {
                    this.dotCount = 0;
                    this.dots.clear();
                }
                this.firstTickX = 0.0f;
                this.scrollCorrection = 0.0f;
                Canvas canvas = this.surfaceHolder.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    drawCanvas(canvas, 0, 0.0f);
                    try {
                        this.surfaceHolder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                        e.toString();
                    }
                }
                if (!this.initialized) {
                    this.initialized = true;
                }
            }

            synchronized (this.pauseLock) {
                // Blocks until start sets renderRequested; the while re-checks after spurious or
                // interrupted wakeups.
                while (!this.renderRequested) {
                    try {
                        this.pauseLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            long currentTimeMillis = System.currentTimeMillis();
            // In growing mode a new time jumps the head to seconds*pixelsPerSecond (15 s at 19
            // px/s gives 285), and otherwise the head moves 1 px; in scrolling mode a new time
            // rebuilds timeText and tickPhase through reCalculate.
            if (!this.scaleTimeSet) {
                if (this.timeChanged) {
                    this.timeChanged = false;
                    this.scrollPosition = this.seconds * this.pixelsPerSecond;
                } else {
                    this.scrollPosition++;
                }
            } else if (this.timeChanged) {
                this.timeChanged = false;
                reCalculate();
            }

            Canvas canvas = this.surfaceHolder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                if (this.scaleTimeSet) {
                    // Cleared on every scrolling frame, so drawScaleLineing may rebase at most
                    // once per frame.
                    this.labelAssigned = false;
                    drawScaleLine(canvas, this.scrollOffset, this.tickPhase, this.timeText);
                    Bitmap bitmap = getBitmap();
                    canvas.drawBitmap(bitmap, 0.0f, this.baseline - (this.strokeWidth / 2.0f), this.bitmapPaint);
                } else {
                    drawCanvas(canvas, this.scrollPosition, this.scrollOffset);
                }
                drawCircle(canvas, this.scaleTimeSet);
                try {
                    this.surfaceHolder.unlockCanvasAndPost(canvas);
                } catch (Exception e3) {
                    e3.toString();
                }
            }

            // The head reaches viewWidth exactly because steps are 1 px and jumps stop at
            // seconds*pixelsPerSecond, which setScaleTimeCommon keeps at or below viewWidth; from
            // then on the ruler scrolls.
            if (this.scrollPosition == this.viewWidth && !this.timeChanged) {
                this.scaleTimeSet = true;
            }

            if (this.scaleTimeSet) {
                // One pixel per frame matches the 1 px head step, so scrolling moves at the same
                // speed as growth.
                this.scrollOffset += 1.0f;
            }

            // With keepRendering false the next pass blocks on pauseLock.
            if (!this.keepRendering) {
                this.renderRequested = false;
            }

            // A frame that overran its delay shortens the wait of the following frames.
            digitIdx = (this.frameDelay - (System.currentTimeMillis() - currentTimeMillis)) - this.sleepCarry;
            // With frameDelay 52, a 60 ms frame gives -8, stored as an 8 ms carry; a following 10
            // ms frame then sleeps 52 - 10 - 8 = 34 ms and clears the carry.
            if (digitIdx > 0) {
                this.sleepCarry = 0L;
                try {
                    Thread.currentThread();
                    Thread.sleep(digitIdx);
                } catch (InterruptedException e4) {
                    e4.printStackTrace();
                }
            } else {
                this.sleepCarry = Long.valueOf(-digitIdx);
            }
        }
    }

    /**
     * In scrolling mode every dot moves 1 px left per call, in step with scrollOffset, and stays
     * stored but undrawn once its x goes negative; in growing mode dots are drawn where they were
     * placed.
     */
    public void drawCircle(Canvas canvas, boolean z) {
        synchronized (this.dots) {
            if (z) {
                for (int i = 1; i < this.dotCount + 1; i++) {
                    if (this.dots.get(i) != null) {
                        float floatValue = ((Float) this.dots.get(i)).floatValue() - 1.0f;
                        this.dots.put(i, Float.valueOf(floatValue));
                        if (floatValue >= 0.0f) {
                            canvas.drawCircle(floatValue, this.baseline, this.dotRadius, this.circlePaint);
                        }
                    }
                }
            } else {
                for (int i2 = 1; i2 < this.dotCount + 1; i2++) {
                    if (this.dots.get(i2) != null) {
                        canvas.drawCircle(((Float) this.dots.get(i2)).floatValue(), this.baseline, this.dotRadius, this.circlePaint);
                    }
                }
            }
        }
    }

    /**
     * Tick i sits at i*tickSpacing + (i-1)*strokeWidth - justPassedX, one pitch apart. Ticks left
     * of leftBound are skipped, and as many extra ones are drawn past tickCount so the right side
     * stays filled. Example with spacing 18, stroke 1 and offset 100: tick 1 at -82 is below
     * leftBound -76 and skipped, tick 2 at -63 becomes firstTickX, and one extra tick is drawn at
     * index tickCount.
     */
    public void drawScaleLine(Canvas canvas, float justPassedX, int subTick, String str) {
        boolean notFirst = true;
        int invalidCount = 0;
        for (int i = 1; i < this.tickCount; i++) {
            float mappedX = this.tickSpacing * i;
            if (i == 1) {
                mappedX -= justPassedX;
            } else {
                mappedX = mappedX + ((i - 1) * this.strokeWidth) - justPassedX;
            }
            if (mappedX >= this.leftBound) {
                if (notFirst) {
                    this.firstTickX = mappedX;
                    notFirst = false;
                }
                drawScaleLineing(canvas, mappedX, i, subTick, str);
            } else {
                invalidCount++;
            }
        }
        if (invalidCount > 0) {
            int i2 = this.tickCount;
            while (i2 < this.tickCount + invalidCount) {
                float mappedX2 = (this.tickSpacing * i2) + ((i2 - 1) * this.strokeWidth) - justPassedX;
                drawScaleLineing(canvas, mappedX2, i2, subTick, str);
                i2++;
            }
        }
    }

    /**
     * Tick number i3 is index i shifted by the tickPhase passed as i2; every fourth number gets a
     * long tick labelled with str plus that many seconds, and the rest get a short tick. With
     * phase 2, index 3 becomes 4, so it is long and labelled str + 4 s.
     */
    public void drawScaleLineing(Canvas canvas, float f, int i, int i2, String str) {
        int i3;
        if (i2 == 1) {
            i3 = i;
        } else if (i2 == 2) {
            i3 = i + 1;
        } else if (i2 == 3) {
            i3 = i + 2;
        } else {
            i3 = i2 == 0 ? i + 3 : i;
        }
        // Once scrollOffset reaches viewWidth, rebases on the first tick at or right of leftBound.
        // The offset restarts below one pitch, tickPhase takes the tick's index, and timeText
        // takes the largest multiple of 4 seconds below its time.
        if (!this.labelAssigned && ((int) this.scrollOffset) == this.viewWidth && f >= this.leftBound) {
            this.labelAssigned = true;
            this.scrollOffset = this.tickSpacing - f;
            this.tickPhase = i3 % 4;
            this.timeText = formatTime(((i3 - 1) / 4) * 4, str);
        }
        int i4 = i3 % 4;
        float f2 = this.baseline;
        float f3 = this.strokeWidth;
        if (i4 == 0) {
            canvas.drawLine(f, (f3 / 2.0f) + f2, f, f2 + this.labelGap, this.scalePaint);
            String formatTime = formatTime(i3, str);
            Rect rect = new Rect();
            this.textPaint.getTextBounds(formatTime, 0, formatTime.length(), rect);
            // Centres the label on the tick by half its measured width and places it textPadding
            // below the long tick's end.
            canvas.drawText(formatTime, f - (rect.width() / 2.0f), (f3 / 2.0f) + f2 + this.labelGap + rect.height() + this.textPadding, this.textPaint);
            return;
        }
        canvas.drawLine(f, f2 + (f3 / 2.0f), f, f2 + this.shortTickLength, this.scalePaint);
    }

    /**
     * Growing-mode frame: ticks at offset f, the baseline image, then a scalePaint line along the
     * baseline from x = i to the right edge.
     */
    public void drawCanvas(Canvas canvas, int i, float f) {
        drawScaleLine(canvas, f, this.tickPhase, this.timeText);
        Bitmap bitmap = getBitmap();
        float f2 = this.strokeWidth;
        canvas.drawBitmap(bitmap, 0.0f, (this.baseline - (f2 / 2.0f)), this.bitmapPaint);
        canvas.drawLine(i, this.baseline, this.viewWidth, this.baseline, this.scalePaint);
    }

    /**
     * Adds i seconds to the H:M:S in str, with carries, and leaves hours unwrapped; str needs
     * three numeric colon-separated fields, or the split or parseInt throws. Example: str 00:59:58
     * and i = 65 split into 1 min 5 s, seconds become 63, which carries to minutes 61, which
     * carries to 1 hour, giving 1, 1 and 3 formatted with timeFormat.
     */
    public final String formatTime(int i, String str) {
        String[] split = str.split(":");
        int parseInt = Integer.parseInt(split[2]);
        int parseInt2 = Integer.parseInt(split[1]);
        int parseInt3 = Integer.parseInt(split[0]);
        int i2 = 0;
        if (i >= 60) {
            i2 = i / 60;
            i %= 60;
        }
        int i3 = parseInt + i;
        if (i3 < 60) {
            i2 += parseInt2;
        } else {
            i2 += (i3 / 60) + parseInt2;
            i3 %= 60;
        }
        if (i2 >= 60) {
            parseInt3 += i2 / 60;
            i2 %= 60;
        }
        return String.format(this.timeFormat, Integer.valueOf(parseInt3), Integer.valueOf(i2), Integer.valueOf(i3));
    }

    public final float dpToPx(float f) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so f is scaled by the screen density.
        return TypedValue.applyDimension(1, f, getResources().getDisplayMetrics());
    }

    /**
     * Renders the drawable once, at the width known on the first call, and reuses it afterwards;
     * viewWidth must already be positive or createBitmap throws.
     */
    private Bitmap getBitmap() {
        if (this.scaleBitmap == null) {
            Drawable drawable = getContext().getDrawable(R.drawable.scale_bar_line);
            Bitmap bitmapCreateBitmap = Bitmap.createBitmap(this.viewWidth, drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmapCreateBitmap);
            drawable.setBounds(0, 0, this.viewWidth, drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            this.scaleBitmap = bitmapCreateBitmap;
        }
        return this.scaleBitmap;
    }

    public void init() {
        SurfaceHolder holder = getHolder();
        this.surfaceHolder = holder;
        holder.addCallback(this);
        // A translucent format, with the surface placed on top, lets cleared pixels show what lies
        // behind the view.
        this.surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
        this.bitmapPaint = new Paint();
        Paint paint = new Paint();
        this.scalePaint = paint;
        paint.setColor(this.scaleColor);
        this.scalePaint.setStrokeWidth(this.strokeWidth);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint2 = new Paint(1);
        this.textPaint = paint2;
        paint2.setTextSize(this.textSize);
        this.textPaint.setColor(this.textColor);
        Paint paint3 = new Paint(1);
        this.circlePaint = paint3;
        paint3.setColor(Color.RED);
        this.timeFormat = getResources().getString(R.string.timer_format_second);
    }

    /**
     * Chooses growing mode only when the whole time fits on screen: at 380 px and 19 px/s that
     * means up to 00:00:20, while 00:00:21 or any minute or hour chooses scrolling. str must have
     * three numeric colon-separated fields.
     */
    private void setScaleTimeCommon(String str) {
        String[] split = str.split(":");
        this.seconds = Integer.parseInt(split[2]);
        this.minutes = Integer.parseInt(split[1]);
        this.hours = Integer.parseInt(split[0]);
        int i = this.hours;
        if (i <= 0 && this.minutes <= 0 && this.seconds <= this.viewWidth / this.pixelsPerSecond) {
            this.scaleTimeSet = false;
            this.scrollOffset = 0.0f;
            this.tickPhase = -1;
            this.timeText = "00:00:00";
        } else {
            this.scaleTimeSet = true;
        }
        this.timeChanged = true;
    }

    public void setScaleTime(String str, boolean z) {
        setScaleTimeCommon(str);
        if (!this.renderRequested) {
            start();
        }
        // Assigned after start, which sets it true, so z decides whether rendering continues past
        // the next frame.
        this.keepRendering = z;
    }

    /**
     * str2 is an earlier time; in scrolling mode with dots present, every dot moves left by the
     * elapsed seconds in pixels minus scrollCorrection, or all are dropped when that exceeds
     * viewWidth. For 00:01:10 after 00:01:00 at 19 px/s, the shift is 190 - scrollCorrection.
     */
    public void setScaleTime(String str, String str2) {
        setScaleTimeCommon(str);
        if (this.scaleTimeSet && this.dots.size() != 0) {
            String[] split = str2.split(":");
            int seconds1 = Integer.parseInt(split[2]);
            int minutes1 = Integer.parseInt(split[1]);
            int hours2 = Integer.parseInt(split[0]);
            int f = ((this.hours - hours2) * 3600) + ((this.minutes - minutes1) * 60) + (this.seconds - seconds1);
            int i = this.pixelsPerSecond;
            float a = (f * i) - this.scrollCorrection;
            synchronized (this.dots) {
                if (a > this.viewWidth) {
                    this.dotCount = 0;
                    this.dots.clear();
                } else {
                    for (int i2 = 1; i2 < this.dotCount + 1; i2++) {
                        if (this.dots.get(i2) != null) {
                            this.dots.put(i2, Float.valueOf(((Float) this.dots.get(i2)).floatValue() - a));
                        }
                    }
                }
            }
        }
        if (!this.renderRequested) {
            start();
        }
    }

    /**
     * Finds the time at the left edge, viewWidth/pixelsPerSecond seconds before the set time,
     * rounds its seconds down to a multiple of 4, and sets tickPhase from the remainder so labels
     * stay on 4-second marks. With a 20 s span, 00:01:05 gives -15, borrowed to 45 s and 0 min; 45
     * % 4 = 1 sets tickPhase 2 and seconds 44.
     */
    public void reCalculate() {
        int i = this.viewWidth;
        int i2 = this.pixelsPerSecond;
        int i3 = this.seconds - (i / i2);
        int i4 = this.minutes;
        int i5 = this.hours;
        if (i3 < 0) {
            i3 += 60;
            i4--;
        }
        int i6 = i3 % 4;
        if (i6 == 0) {
            this.tickPhase = 1;
        } else if (i6 == 1) {
            this.tickPhase = 2;
        } else if (i6 == 2) {
            this.tickPhase = 3;
        } else if (i6 == 3) {
            this.tickPhase = 0;
        }
        if (i6 != 0) {
            i3 -= i6;
        }
        if (i4 < 0) {
            i4 += 60;
            i5--;
        }
        this.scrollOffset = 0.0f;
        this.timeText = String.format(this.timeFormat, Integer.valueOf(i5), Integer.valueOf(i4), Integer.valueOf(i3));
    }

    public void start() {
        // Flags are set before notifyAll, so the woken thread sees renderRequested true and leaves
        // its wait loop; notifyAll must hold pauseLock.
        this.renderRequested = true;
        this.keepRendering = true;
        synchronized (this.pauseLock) {
            this.pauseLock.notifyAll();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
    }

    public ScaleBar(Context context) {
        this(context, (AttributeSet) null);
    }

    public ScaleBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Defaults used when the attribute set omits the colors.
        this.scaleColor = -9803158;
        this.textColor = -9803158;
        this.baseline = dpToPx(6.0f);
        this.textPadding = dpToPx(8.0f);
        this.labelGap = dpToPx(13.0f);
        this.shortTickLength = dpToPx(4.0f);
        this.tickSpacing = dpToPx(18.0f);
        this.strokeWidth = dpToPx(1.0f);
        this.textSize = dpToPx(11.0f);
        this.dotRadius = dpToPx(3.0f);
        // Four pitches left of the view, matching the four spare ticks added to tickCount in
        // onMeasure.
        this.leftBound = -4.0f * (this.tickSpacing + this.strokeWidth);
        // The truncated pitch in pixels counts as one second, and frameDelay makes 1 px per frame
        // cover it in about a second: at density 1, 18 + 1 gives 19 px/s and 1000 / 19 = 52 ms per
        // frame.
        this.pixelsPerSecond = (int) (this.strokeWidth + this.tickSpacing);
        this.frameDelay = 1000 / this.pixelsPerSecond;
        this.sleepCarry = 0L;
        this.surfaceReady = false;
        this.scrollPosition = 0;
        this.timeText = "00:00:00";
        this.tickPhase = -1;
        this.labelAssigned = false;
        this.scrollOffset = 0.0f;
        this.scaleTimeSet = false;
        this.renderRequested = false;
        this.pauseLock = new Object();
        this.keepRendering = true;
        this.resetRequested = true;
        this.initialized = false;
        this.seconds = 0;
        this.minutes = 0;
        this.hours = 0;
        this.timeChanged = false;
        this.dotCount = 0;
        this.dots = new SparseArray();
        this.firstTickX = 0.0f;
        this.scrollCorrection = 0.0f;
        this.scaleBitmap = null;
        this.recorderState = 0;
        // init must run after this, because it reads scaleColor and textColor into the paints.
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ScaleBar);
        this.scaleColor = typedArrayObtainStyledAttributes.getColor(R.styleable.ScaleBar_scalebar_scale_color, -9803158);
        this.textColor = typedArrayObtainStyledAttributes.getColor(R.styleable.ScaleBar_scalebar_text_color, -9803158);
        typedArrayObtainStyledAttributes.recycle();
        init();
    }

    public void setRecorderState(int i) {
        this.recorderState = i;
    }

    /**
     * Adds a marker only while rendering is requested, at the right edge in scrolling mode, where
     * drawCircle then slides it left, or at the line head in growing mode; keys count up from 1.
     */
    public void setTag() {
        if (!this.renderRequested) {
            return;
        }
        synchronized (this.dots) {
            int i = this.dotCount + 1;
            this.dotCount = i;
            if (this.scaleTimeSet) {
                this.dots.put(i, Float.valueOf(this.viewWidth));
            } else {
                this.dots.put(i, Float.valueOf(this.scrollPosition));
            }
        }
    }

    public void setOnScaleBarChangedListener(ActivityClickListener activityClickListener) {
    }

    public void reset() {
        // The render thread carries out the reset at the top of its next pass; start wakes it if
        // it was waiting.
        this.resetRequested = true;
        if (!this.renderRequested) {
            start();
        }
    }

    public void stop() {
        // The thread finishes its current pass and then blocks on pauseLock.
        this.renderRequested = false;
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        this.viewWidth = View.MeasureSpec.getSize(i);
        // Four ticks beyond what covers the width: 380 / 18 = 21.1, rounded up to 22, plus 4 gives
        // 26.
        this.tickCount = ((int) Math.ceil(this.viewWidth / this.tickSpacing)) + 4;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Each new surface starts a new thread with a pending reset, and rendering stays paused
        // until start; any leftover frame overrun is discarded.
        this.sleepCarry = 0L;
        this.surfaceReady = true;
        this.renderRequested = false;
        this.initialized = false;
        this.resetRequested = true;
        this.renderThread = new RenderThread();
        this.renderThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        synchronized (this) {
            // start sets renderRequested, so a thread blocked on pauseLock wakes; with
            // surfaceReady false it returns on its next pass, and join waits for that before the
            // surface goes.
            start();
            this.surfaceReady = false;
        }
        try {
            this.renderThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt status instead of dropping it.
            Thread.currentThread().interrupt();
        }
        // Keeps the gap between one pitch and the first visible tick, which setScaleTime(String,
        // String) later subtracts when shifting dots.
        this.scrollCorrection = (this.strokeWidth + this.tickSpacing) - this.firstTickX;
    }
}
