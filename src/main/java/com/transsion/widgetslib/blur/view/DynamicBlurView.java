/*
 * Draws a blurred copy of another view, blurredView, inside this view's bounds. updateBlurData
 * renders blurredView into a bitmap shrunk by canvasScaleFactor, offset by the two views' screen
 * positions, then hands it to blurProcessor; onDraw scales the result back up and draws it. With
 * autoBlur the blur is redone on every draw; otherwise it is redone on drag moves or through
 * updateBlurDataAndInvalidate. Setters return this for chaining, and release recycles the bitmaps
 * and drops blurredView.
 */
package com.transsion.widgetslib.blur.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.blur.BlurScript;

import ads.util.ServiceLocator;

import blurprocessor.BitmapBlurProcessor;
import blurprocessor.RenderScriptBlurProcessor;

import com.transsion.widgetslib.blur.task.BlurHandlerHolder;

public class DynamicBlurView extends View {

	public int mBlurRadius = 0;
	/**
	 * Downsampling divisor, for example 4 turns a 400x200 view into a 100x50 bitmap.
	 */
	public int canvasScaleFactor = 4;
	/**
	 * Corner radius used by draw for clipping, separate from mBlurRadius, which goes to the
	 * processor.
	 */
	public int radius = 0;
	public final float processorScale = 1.0f;
	public boolean autoBlur;

	public View blurredView;
	public float downRawX;
	public float downRawY;
	public int transitionX;
	public int transitionY;
	public boolean dragAble;
	public Canvas blurCanvas;
	public Bitmap blurBitmap;
	public Bitmap blurredBitmap;
	public BitmapBlurProcessor blurProcessor;

	public final int[] blurredLocation = new int[2];
	public final int[] selfLocation = new int[2];
	public final Path clipPath = new Path();

	public final int blurScheme = 1001;
	public int blurMode = 2;

	public DynamicBlurView(Context context) {
		super(context);
		transitionX = 0;
		transitionY = 0;
		radius = 0;
		dragAble = false;
		autoBlur = false;
		initBlurProcessor(context);
	}

	public DynamicBlurView(Context context, AttributeSet attrs) {
		super(context, attrs);
		transitionX = 0;
		transitionY = 0;
		radius = 0;
		dragAble = false;
		autoBlur = false;
		initBlurProcessor(context);
	}

	/**
	 * Builds a RenderScript processor with mode 2, radius 5 and scale 5; on RSRuntimeException it
	 * is still assigned with renderScriptReady false, and updateBlurData overwrites mode, radius
	 * and scale before every blur.
	 */
	public final void initBlurProcessor(Context context) {
		Context appContext = context.getApplicationContext();
		// Reading the flag initialises the shared main-thread handler holder.
		int flag = BlurHandlerHolder.DEFAULT_FLAG;
		// blurScheme is a final 1001, so only the first case is taken.
		switch (blurScheme) {
			case 1001:
				break;
			default:
				throw new IllegalArgumentException("Unsupported blur scheme!");
		}
		RenderScriptBlurProcessor blurRsProcessor = new RenderScriptBlurProcessor();
		blurRsProcessor.mode = 2;
		blurRsProcessor.radius = 5;
		blurRsProcessor.scale = 5.0F;
		blurRsProcessor.renderScriptReady = false;
		ServiceLocator.checkNotNull(appContext, "Please set context for renderscript scheme, forget to set context for builder?");
		try {
			blurRsProcessor.renderScript = RenderScript.create(appContext.getApplicationContext());
			blurRsProcessor.intrinsicBlur = ScriptIntrinsicBlur.create(blurRsProcessor.renderScript, Element.U8_4(blurRsProcessor.renderScript));
			blurRsProcessor.primaryScript = new BlurScript(blurRsProcessor.renderScript, 0);
			blurRsProcessor.secondaryScript = new BlurScript(blurRsProcessor.renderScript, 1);
			blurRsProcessor.renderScriptReady = true;
		} catch (RSRuntimeException runtimeException) {
			Log.e("b", "Failed to init RenderScript runtime", runtimeException);
			blurRsProcessor.renderScriptReady = false;
		} 
		blurProcessor = blurRsProcessor;
	}

	@Override
	public void draw(Canvas canvas) {
		// Corners are rounded only when radius is positive and the SDK is 26 or newer; otherwise
		// the view draws with square corners.
		if (radius > 0 && Build.VERSION.SDK_INT >= 26) {
			clipPath.rewind();
			float width = getWidth();
			float height = getHeight();
			int radius = this.radius;
			clipPath.addRoundRect(0.0F, 0.0F, width, height, radius, radius, Path.Direction.CW);
			canvas.clipPath(clipPath);
		}
		super.draw(canvas);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Recomputes when there is no usable result, and on every draw when autoBlur is set.
		if (blurredBitmap == null || blurredBitmap.isRecycled() || autoBlur) {
			updateBlurData();
		}
		Bitmap blurredBitmap = this.blurredBitmap;
		if (blurredBitmap == null || blurredBitmap.isRecycled()) {
			return;
		}
		// Scaling by the factor makes the small bitmap fill the view, so a 100x50 bitmap at factor
		// 4 covers 400x200.
		canvas.save();
		int i = canvasScaleFactor;
		canvas.scale(i, i);
		canvas.drawBitmap(this.blurredBitmap, 0.0F, 0.0F, null);
		canvas.restore();
		// A processor output distinct from the input bitmap is recycled after drawing, so the next
		// onDraw recomputes it; an output that is blurBitmap itself is kept for reuse.
		if (this.blurredBitmap != blurBitmap && !blurredBitmap.isRecycled()) {
			this.blurredBitmap.recycle();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true on ACTION_DOWN keeps the move events coming; each move shifts the view by
		// the delta since the previous event, then resets that reference point.
		if (dragAble) {
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					downRawX = event.getRawX();
					downRawY = event.getRawY();
					return true;
				case MotionEvent.ACTION_MOVE:
					float moveRawX = event.getRawX();
					float moveRawY = event.getRawY();
					float dx = moveRawX - downRawX;
					float dy = moveRawY - downRawY;
					offsetLeftAndRight((int) dx);
					offsetTopAndBottom((int) dy);
					downRawX = event.getRawX();
					downRawY = event.getRawY();
					// Moving changes what lies beneath this view, so without autoBlur the blur is
					// refreshed here.
					if (!autoBlur) {
						updateBlurData();
					}
					invalidate();
					break;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * With blurredView cleared, later updateBlurData calls draw nothing and onDraw returns early
	 * once the bitmaps are recycled.
	 */
	public DynamicBlurView release() {
		if (blurBitmap != null && !blurBitmap.isRecycled()) {
			blurBitmap.recycle();
		}
		Bitmap blurredBitmap = this.blurredBitmap;
		if (blurredBitmap != null && blurredBitmap != blurBitmap && !blurredBitmap.isRecycled()) {
			this.blurredBitmap.recycle();
		}
		blurredView = null;
		return this;
	}

	public DynamicBlurView setAutoBlur(boolean autoBlur) {
		this.autoBlur = autoBlur;
		return this;
	}

	public DynamicBlurView setBlurMode(int mode) {
		blurMode = mode;
		return this;
	}

	public DynamicBlurView setBlurProcessor(BitmapBlurProcessor processor) {
		if (processor != null) {
			blurProcessor = processor;
		}
		return this;
	}

	/**
	 * Radius for the processor, applied at the next updateBlurData; negative values are ignored.
	 */
	public DynamicBlurView setBlurRadius(int radius) {
		if (radius >= 0) {
			mBlurRadius = radius;
		}
		return this;
	}

	public DynamicBlurView setBlurredView(View blurredView) {
		this.blurredView = blurredView;
		return this;
	}

	/**
	 * Values below 1 are ignored, which keeps the divisor in updateBlurData at least 1 when it is
	 * set through this method.
	 */
	public DynamicBlurView setCanvasScalFactor(int factor) {
		if (factor >= 1) {
			canvasScaleFactor = factor;
		}
		return this;
	}

	public DynamicBlurView setDragAble(boolean dragAble) {
		this.dragAble = dragAble;
		return this;
	}

	public DynamicBlurView setRadius(int radius) {
		if (radius >= 0) {
			this.radius = radius;
		}
		return this;
	}

	/**
	 * Subtracted from the horizontal translation in updateBlurData, which shifts the sampled
	 * region of blurredView.
	 */
	public DynamicBlurView setTransitonX(int x) {
		transitionX = x;
		return this;
	}

	public DynamicBlurView setTransitonY(int y) {
		transitionY = y;
		return this;
	}

	public DynamicBlurView updateBlurData() {
		int w = getWidth();
		int h = getHeight();

		// These settings are rewritten on every call, so processorScale 1.0 replaces the 5.0 set
		// at init.
		BitmapBlurProcessor processor = blurProcessor;
		if (processor != null) {
			processor.mode = blurMode;
			processor.radius = mBlurRadius;
			processor.scale = processorScale;
		}

		// Ceil covers partial pixels: a width of 401 at factor 4 gives 101. A zero-size view gives
		// 0, which skips the bitmap step.
		int width = (int) Math.ceil((float) w / canvasScaleFactor);
		int height = (int) Math.ceil((float) h / canvasScaleFactor);
		boolean created = false;
		if (width >= 1 && height >= 1) {
			boolean dirty;
			Bitmap bmp = this.blurBitmap;
			// The bitmap is reused when its size matches; otherwise it is recreated, and dirty
			// forces a new Canvas because a Canvas is bound to one bitmap.
			if (bmp == null) {
				blurBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				dirty = true;
			} else if (width == bmp.getWidth() && height == blurBitmap.getHeight()) {
				dirty = false;
			} else {
				if (!blurBitmap.isRecycled()) {
					blurBitmap.recycle();
					blurBitmap = null;
				}
				blurBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				dirty = true;
			}
			if (blurBitmap != null) {
				if (dirty) {
					blurCanvas = new Canvas(blurBitmap);
					// Scaling by 1/factor lets blurredView draw in full-size coordinates while
					// landing in the small bitmap.
					float s = 1.0f / canvasScaleFactor;
					blurCanvas.scale(s, s);
				}
				created = blurCanvas != null;
			}
		}
		View view = blurredView;
		if (created && view != null && blurBitmap != null && blurCanvas != null) {
			// A solid ColorDrawable background fills transparent areas before drawing; any other
			// background gets an opaque red fill.
			if (view.getBackground() != null && blurredView.getBackground() instanceof ColorDrawable) {
				blurBitmap.eraseColor(((ColorDrawable) blurredView.getBackground()).getColor());
			} else {
				blurBitmap.eraseColor(Color.argb(255, 255, 0, 0));
			}

			blurCanvas.save();
			int[] loc = blurredLocation;
			blurredView.getLocationOnScreen(loc);
			int[] loc2 = selfLocation;
			getLocationOnScreen(loc2);
			// The offset is blurredView's screen position minus this view's: blurredView at y 100
			// and this view at y 300 give -200, which puts the covered part at the origin, in
			// full-size units because the translate follows the scale.
			int dl = loc[0] - loc2[0];
			int dt = loc[1] - loc2[1];
			blurCanvas.translate(dl - transitionX, dt - transitionY);
			blurredView.draw(blurCanvas);
			blurCanvas.restore();
			// The previous separate output is recycled before it is replaced; blurBitmap is never
			// recycled here because it is the reusable input.
			if (blurredBitmap != null && blurredBitmap != blurBitmap && !blurredBitmap.isRecycled()) {
				blurredBitmap.recycle();
			}
			blurredBitmap = blurProcessor.blur(blurBitmap);
		}
		return this;
	}

	/**
	 * With autoBlur, onDraw recomputes the blur anyway, so it is only computed here when autoBlur
	 * is off.
	 */
	public DynamicBlurView updateBlurDataAndInvalidate() {
		if (!autoBlur) {
			updateBlurData();
		}
		invalidate();
		return this;
	}
}
