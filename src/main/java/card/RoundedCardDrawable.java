/*
 * Draws the card background and gives its outline from two rectangles that move together: boundsF
 * for drawing and boundsI for the outline. Every bounds change goes through updateBounds, which
 * shrinks both rectangles by the rounded-up shadow insets when compat padding is on. Only
 * updateBounds reads elevation, useCompatPadding and preventCornerOverlap, so a change to them
 * shows after its next call. The radius is read at each draw. The paint colour follows the view
 * state through the colour list.
 */
package card;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A card's background: a rounded rectangle of the card colour with corner radius. With compat
 * padding the rectangle is inset by the shadow room (elevation), as CardShadowPadding computes it.
 */
public class RoundedCardDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final RectF boundsF = new RectF();
    private final Rect boundsI = new Rect();
    private ColorStateList background;

    public float radius;
    public float elevation;
    public boolean useCompatPadding;
    public boolean preventCornerOverlap = true;

    public RoundedCardDrawable(ColorStateList background, float radius) {
        this.radius = radius;
        setBackground(background);
    }

    public void setBackground(ColorStateList color) {
        // A null list becomes a single colour 0, so onStateChange and isStateful do not meet a
        // null list.
        background = color == null ? ColorStateList.valueOf(0) : color;
        paint.setColor(background.getColorForState(getState(), background.getDefaultColor()));
    }

    /** Recomputes the drawn rectangle from bounds (the current bounds when null). */
    public void updateBounds(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        boundsI.set(bounds);
        if (useCompatPadding) {
            float vInset = CardShadowPadding.calculateVerticalPadding(elevation, radius, preventCornerOverlap);
            float hInset = CardShadowPadding.calculateHorizontalPadding(elevation, radius, preventCornerOverlap);
            // Insets are rounded up to whole pixels on each side. For example, elevation 4, radius
            // 8 and corner overlap prevented give hInset 6.34, rounded to 7, and vInset 8.34,
            // rounded to 9, so a 0,0,100,100 rect becomes 7,9,93,91.
            boundsI.inset((int) Math.ceil(hInset), (int) Math.ceil(vInset));
            // The float rect copies the rounded rect, so the drawn shape and the outline match
            // exactly.
            boundsF.set(boundsI);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        int color = background.getColorForState(state, background.getDefaultColor());
        // Returning true only when the colour changes asks for a redraw just then.
        if (color != paint.getColor()) {
            paint.setColor(color);
            return true;
        }
        return false;
    }

    @Override
    public boolean isStateful() {
        return background.isStateful() || super.isStateful();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsF, radius, radius, paint);
    }

    @Override
    public void getOutline(Outline outline) {
        outline.setRoundRect(boundsI, radius);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
