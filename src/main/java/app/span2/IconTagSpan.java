/*
 * Draws a run of text as a rounded, colored tag with an optional tinted icon at its left or right
 * end. getSize measures the text at the span's own size and adds padding and icon width. draw
 * reuses that width to lay out the background, text and icon, borrowing the shared Paint and
 * restoring its color and size afterwards. getIcon loads the icon lazily and holds it only weakly,
 * so it may be reloaded after garbage collection. Variant 1 differs only by having no horizontal
 * padding. In every other method only variant 0 has its own branch, and the default branch skips
 * the icon when drawing text of two characters or fewer.
 */
package app.span2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import com.blankj.utilcode.util.CommonUtils;

import java.lang.ref.WeakReference;

public final class IconTagSpan extends ReplacementSpan {
    public final int variant;
    public final Context context;
    public final int iconRes;
    public final int backgroundColor;
    public final int textColor;
    public final int horizontalPadding;
    public final int paddingTop;
    public final int paddingBottom;
    public final int cornerRadius;
    public final float textSize;
    public final boolean iconOnLeft;
    /**
     * Weak cache for the loaded icon. When it is null or cleared, getIcon loads again, so a span
     * without an icon retries on each call and just stores a fresh empty reference.
     */
    public WeakReference drawableRef;

    public IconTagSpan(Context context, int iconRes, int textColor, int backgroundColor, float textSize, boolean iconOnLeft, int variant) {
        super();
        this.variant = variant;
        // Only variant 1 gets zero horizontal padding; every other variant uses CommonUtils.c(5). The
        // vertical padding and corner radius are the same for all variants.
        switch (variant) {
            case 1:
                this.context = context;
                this.iconRes = iconRes;
                this.backgroundColor = backgroundColor;
                this.textColor = textColor;
                this.horizontalPadding = CommonUtils.c(0);
                this.paddingTop = CommonUtils.c(1.0f);
                this.paddingBottom = CommonUtils.c(1.0f);
                this.cornerRadius = CommonUtils.c(4.0f);
                this.textSize = textSize;
                this.iconOnLeft = iconOnLeft;
                return;
            default:
                this.context = context;
                this.iconRes = iconRes;
                this.backgroundColor = backgroundColor;
                this.textColor = textColor;
                this.horizontalPadding = CommonUtils.c(5);
                this.paddingTop = CommonUtils.c(1.0f);
                this.paddingBottom = CommonUtils.c(1.0f);
                this.cornerRadius = CommonUtils.c(4.0f);
                this.textSize = textSize;
                this.iconOnLeft = iconOnLeft;
                return;
        }
    }

    /**
     * Both branches are identical: reuse the cached drawable if it is still alive, else load
     * iconRes and tint it with textColor using SRC_IN so it takes that color in place of its own.
     * Its bounds are set to its intrinsic size so draw can use bounds and intrinsic width
     * interchangeably. An exception from getDrawable leaves the result null, so callers treat a
     * failed load like no icon.
     */
    public final Drawable getIcon() {
        switch (this.variant) {
            case 0: {
                Drawable icon = null;
                WeakReference weakReference = this.drawableRef;
                Drawable cached;
                if (weakReference != null) {
                    cached = (Drawable) weakReference.get();
                } else {
                    cached = null;
                }
                if (cached == null) {
                    int iconRes = this.iconRes;
                    // -111 marks a span without an icon
                    if (iconRes != -111) {
                        try {
                            icon = this.context.getResources().getDrawable(iconRes);
                            icon.setColorFilter(this.textColor, PorterDuff.Mode.SRC_IN);
                            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                        } catch (Exception ignored) {
                        }
                    }
                    this.drawableRef = new WeakReference(icon);
                    return icon;
                }
                return cached;
            }
            default: {
                Drawable icon = null;
                WeakReference weakReference = this.drawableRef;
                Drawable cached;
                if (weakReference != null) {
                    cached = (Drawable) weakReference.get();
                } else {
                    cached = null;
                }
                if (cached == null) {
                    int iconRes = this.iconRes;
                    // -111 marks a span without an icon
                    if (iconRes != -111) {
                        try {
                            icon = this.context.getResources().getDrawable(iconRes);
                            icon.setColorFilter(this.textColor, PorterDuff.Mode.SRC_IN);
                            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                        } catch (Exception ignored) {
                        }
                    }
                    this.drawableRef = new WeakReference(icon);
                    return icon;
                }
                return cached;
            }
        }
    }

    /**
     * Width is the text measured at this.textSize, truncated to int, plus padding on both sides,
     * plus the icon's intrinsic width. Text measuring 40.7, horizontalPadding 10 and a 24-wide
     * icon give 40 + 20 + 24 = 84. fontMetricsInt is never written.
     */
    @Override // android.text.style.ReplacementSpan
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        int iconWidth;
        switch (this.variant) {
            case 0: {
                float textSize = paint.getTextSize();
                paint.setTextSize(this.textSize);
                int measureText = ((int) paint.measureText(text, start, end)) + (this.horizontalPadding * 2);
                Drawable icon = getIcon();
                if (icon == null) {
                    iconWidth = 0;
                } else {
                    iconWidth = Integer.valueOf(icon.getIntrinsicWidth()).intValue();
                }
                int width = measureText + iconWidth;
                // The Paint is shared with the rest of the layout, so its original size is put
                // back before returning.
                paint.setTextSize(textSize);
                return width;
            }
            default: {
                float textSize = paint.getTextSize();
                paint.setTextSize(this.textSize);
                int measureText = ((int) paint.measureText(text, start, end)) + (this.horizontalPadding * 2);
                Drawable icon = getIcon();
                if (icon == null) {
                    iconWidth = 0;
                } else {
                    iconWidth = Integer.valueOf(icon.getIntrinsicWidth()).intValue();
                }
                int width = measureText + iconWidth;
                paint.setTextSize(textSize);
                return width;
            }
        }
    }

    /**
     * Both branches share the same layout; the default one adds only the two-character check
     * around the icon.
     */
    @Override // android.text.style.ReplacementSpan
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        RectF rectF;
        switch (this.variant) {
            case 0: {
                int color = paint.getColor();
                float textSize = paint.getTextSize();
                paint.setColor(this.backgroundColor);
                // The background is trimmed by 6 units on the side away from the icon. With
                // iconOnLeft the right edge moves in; otherwise the left edge does.
                int leftInset = this.iconOnLeft ? 0 : 6;
                int rightInset = this.iconOnLeft ? 6 : 0;
                // getSize switches to this.textSize only temporarily and restores the current
                // size, so the paint's text size is unchanged after this call.
                int size = getSize(paint, text, start, end, paint.getFontMetricsInt());
                // Example: top 0, bottom 40 and vertical paddings of 3 give a rectangle spanning 3
                // to 37.
                float rectTop = top + this.paddingTop;
                float rectBottom = bottom - this.paddingBottom;
                rectF = new RectF(x + leftInset, rectTop, (x + size) - rightInset, rectBottom);
                int radius = this.cornerRadius;
                canvas.drawRoundRect(rectF, radius, radius, paint);
                paint.setColor(this.textColor);
                paint.setTextSize(this.textSize);
                Drawable leading = this.iconOnLeft ? getIcon() : null;
                // Text starts after the left padding and, when the icon is on the left, after the
                // icon's width. The baseline is raised by half the summed vertical padding, so
                // paddings of 3 and 3 move it up by 3.
                canvas.drawText(text, start, end, x + this.horizontalPadding + (leading != null ? leading.getIntrinsicWidth() : 0), y - ((this.paddingTop + this.paddingBottom) / 2), paint);
                // Restored before the icon work, so the font metrics read below come from the
                // caller's text size, not this.textSize.
                paint.setColor(color);
                paint.setTextSize(textSize);
                Drawable icon = getIcon();
                if (icon != null) {
                    Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
                    // Centers the icon on the midpoint of ascent and descent. Ascent -30, descent
                    // 8, baseline 100 and an icon 24 high give a top of 100 - 11 - 12 = 77.
                    int iconY = ((fontMetricsInt.descent + fontMetricsInt.ascent) / 2) + y - (icon.getBounds().bottom / 2);
                    // save and restore keep the translation from shifting anything drawn after the
                    // span.
                    canvas.save();
                    float iconRight = (x + size) - this.horizontalPadding;
                    Drawable current = getIcon();
                    // Without iconOnLeft the icon is placed against the right end, inside the
                    // horizontal padding, then shifted by leftInset; with it, inside the left padding.
                    canvas.translate(this.iconOnLeft ? x + this.horizontalPadding : (iconRight - (current != null ? Integer.valueOf(current.getIntrinsicWidth()).intValue() : 0)) + leftInset, iconY);
                    icon.draw(canvas);
                    canvas.restore();
                    return;
                }
                return;
            }
            default: {
                int color = paint.getColor();
                float textSize = paint.getTextSize();
                paint.setColor(this.backgroundColor);
                int leftInset = this.iconOnLeft ? 0 : 6;
                int rightInset = this.iconOnLeft ? 6 : 0;
                int size = getSize(paint, text, start, end, paint.getFontMetricsInt());
                float rectTop = top + this.paddingTop;
                float rectBottom = bottom - this.paddingBottom;
                rectF = new RectF(x + leftInset, rectTop, (x + size) - rightInset, rectBottom);
                int radius = this.cornerRadius;
                canvas.drawRoundRect(rectF, radius, radius, paint);
                paint.setColor(this.textColor);
                paint.setTextSize(this.textSize);
                // In the default branch, the text is shifted past a left icon only when the text
                // is longer than two characters, matching the icon check below.
                Drawable leading = this.iconOnLeft && end - start > 2 ? getIcon() : null;
                canvas.drawText(text, start, end, x + this.horizontalPadding + (leading != null ? leading.getIntrinsicWidth() : 0), y - ((this.paddingTop + this.paddingBottom) / 2), paint);
                paint.setColor(color);
                paint.setTextSize(textSize);
                Drawable icon = getIcon();
                // the icon is only drawn for text longer than two characters
                if (icon != null && end - start > 2) {
                    Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
                    int iconY = ((fontMetricsInt.descent + fontMetricsInt.ascent) / 2) + y - (icon.getBounds().bottom / 2);
                    canvas.save();
                    float iconRight = (x + size) - this.horizontalPadding;
                    Drawable current = getIcon();
                    canvas.translate(this.iconOnLeft ? x + this.horizontalPadding : (iconRight - (current != null ? Integer.valueOf(current.getIntrinsicWidth()).intValue() : 0)) + leftInset, iconY);
                    icon.draw(canvas);
                    canvas.restore();
                    return;
                }
                return;
            }
        }
    }

    /**
     * Sets the paint size to this.textSize scaled by the paint's density, while getSize and draw
     * use this.textSize as given; both branches do the same.
     */
    @Override // android.text.style.CharacterStyle, android.text.style.ReplacementSpan
    public final void updateDrawState(TextPaint textPaint) {
        switch (this.variant) {
            case 0:
                float density = textPaint.density;
                float size = this.textSize;
                textPaint.setTextSize(size * density);
                return;
            default:
                float density2 = textPaint.density;
                float size2 = this.textSize;
                textPaint.setTextSize(size2 * density2);
                return;
        }
    }

    /**
     * Applies the same density scaling as updateDrawState, here when the text is measured.
     */
    @Override // android.text.style.MetricAffectingSpan, android.text.style.ReplacementSpan
    public final void updateMeasureState(TextPaint textPaint) {
        switch (this.variant) {
            case 0:
                float density = textPaint.density;
                float size = this.textSize;
                textPaint.setTextSize(size * density);
                return;
            default:
                float density2 = textPaint.density;
                float size2 = this.textSize;
                textPaint.setTextSize(size2 * density2);
                return;
        }
    }
}
