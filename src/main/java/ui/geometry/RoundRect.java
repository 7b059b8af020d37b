/*
 * Immutable rounded rectangle made of four edges plus one packed corner radius per corner, stored
 * clockwise from top-left. Radii use the CornerRadiusKt layout, with x in the high 32 bits and y
 * in the low. Equality compares edges with Float.compare and radii by raw bits, and the hash mixes
 * the same eight fields. toString picks the shortest of three forms, depending on how alike the
 * corners are.
 */
package ui.geometry;

import android.support.v4.media.session.StringHashHelpers;

import compose.ComposeUtils;
import app.media.MediaUtils;
import strings.StringBuilders;

public final class RoundRect {
    public final float bottom;
    public final long bottomLeftRadius;
    public final long bottomRightRadius;
    public final float left;
    public final float right;
    public final float top;
    public final long topLeftRadius;
    public final long topRightRadius;

    static {
        long j = CornerRadiusKt.ZeroRadius;
        ComposeUtils.packFloatPair(CornerRadiusKt.getX(j), CornerRadiusKt.getY(j));
    }

    /**
     * Radius arguments come in the order top-left, top-right, bottom-right, bottom-left.
     */
    public RoundRect(float f, float f2, float f3, float f4, long j, long j2, long j3, long j4) {
        this.left = f;
        this.top = f2;
        this.right = f3;
        this.bottom = f4;
        this.topLeftRadius = j;
        this.topRightRadius = j2;
        this.bottomRightRadius = j3;
        this.bottomLeftRadius = j4;
    }

    /**
     * Height is bottom minus top, and it goes negative when the edges are inverted.
     */
    public final float getHeight() {
        return this.bottom - this.top;
    }

    public final float getWidth() {
        return this.right - this.left;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoundRect)) {
            return false;
        }
        RoundRect roundRect = (RoundRect) obj;
        // Radii compare by raw bits, so a corner of 0.0 and one of -0.0 count as different.
        if (Float.compare(this.left, roundRect.left) == 0 && Float.compare(this.top, roundRect.top) == 0 && Float.compare(this.right, roundRect.right) == 0 && Float.compare(this.bottom, roundRect.bottom) == 0 && CornerRadiusKt.areEqual(this.topLeftRadius, roundRect.topLeftRadius) && CornerRadiusKt.areEqual(this.topRightRadius, roundRect.topRightRadius) && CornerRadiusKt.areEqual(this.bottomRightRadius, roundRect.bottomRightRadius) && CornerRadiusKt.areEqual(this.bottomLeftRadius, roundRect.bottomLeftRadius)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Edges are folded in the order left, top, right, bottom with multiplier 31, then the
        // radii in corner order. These are the same fields that equals checks.
        int hashFloat = StringHashHelpers.b(this.bottom, StringHashHelpers.b(this.right, StringHashHelpers.b(this.top, Float.hashCode(this.left) * 31, 31), 31), 31);
        int i = CornerRadiusKt.zeroFlags;
        return Long.hashCode(this.bottomLeftRadius) + StringHashHelpers.e(StringHashHelpers.e(StringHashHelpers.e(hashFloat, 31, this.topLeftRadius), 31, this.topRightRadius), 31, this.bottomRightRadius);
    }

    @Override
    public final String toString() {
        String str = MediaUtils.formatFloat(this.left) + ", " + MediaUtils.formatFloat(this.top) + ", " + MediaUtils.formatFloat(this.right) + ", " + MediaUtils.formatFloat(this.bottom);
        long j = this.topLeftRadius;
        long j2 = this.topRightRadius;
        // The three pairwise checks chain, so reaching the inner branch means all four corners
        // share the same bits.
        if (CornerRadiusKt.areEqual(j, j2)) {
            long j3 = this.bottomRightRadius;
            if (CornerRadiusKt.areEqual(j2, j3)) {
                long j4 = this.bottomLeftRadius;
                if (CornerRadiusKt.areEqual(j3, j4)) {
                    // A circular shared radius prints once after radius=; for example, corners of
                    // 4 by 4 give radius= followed by the formatted 4. An elliptical shared radius
                    // prints x= and y= instead.
                    if (CornerRadiusKt.getX(j) == CornerRadiusKt.getY(j)) {
                        return StringBuilders.concat("RoundRect(rect=", str, ", radius=").append(MediaUtils.formatFloat(CornerRadiusKt.getX(j))).append(')').toString();
                    }
                    return StringBuilders.concat("RoundRect(rect=", str, ", x=").append(MediaUtils.formatFloat(CornerRadiusKt.getX(j))).append(", y=")
                            .append(MediaUtils.formatFloat(CornerRadiusKt.getY(j))).append(')').toString();
                }
            }
        }
        // If any corner differs, the code falls through to listing all four, each formatted by
        // cornerRadiusToString.
        return StringBuilders.concat("RoundRect(rect=", str, ", topLeft=").append(CornerRadiusKt.cornerRadiusToString(j)).append(", topRight=")
                .append(CornerRadiusKt.cornerRadiusToString(j2)).append(", bottomRight=").append(CornerRadiusKt.cornerRadiusToString(this.bottomRightRadius)).append(", bottomLeft=")
                .append(CornerRadiusKt.cornerRadiusToString(this.bottomLeftRadius)).append(')').toString();
    }
}
