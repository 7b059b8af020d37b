/*
 * Builds a GradientDrawable from bl_solid_color, bl_stroke_color, bl_corners_radius and
 * bl_stroke_width only; unlike the noober library, which also handles gradients and pressed or
 * other state backgrounds, every other bl_* attribute is ignored here.
 */
package com.noober.background;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Stand-in for the noober BackgroundLibrary's BackgroundFactory (not served by Maven Central): builds a
 * view's background from the layout's bl_* attributes (solid colour, corner radius, stroke). Attributes
 * are read by name from the app namespace; a view whose layout names none keeps its own background.
 */
public final class BackgroundFactory {
    private static final String NS = "http://schemas.android.com/apk/res-auto";

    private BackgroundFactory() {
    }

    public static void setViewBackground(Context context, AttributeSet attrs, View view) {
        if (attrs == null || view == null) {
            return;
        }
        Resources res = context.getResources();
        Integer solid = color(res, attrs, "bl_solid_color");
        Integer strokeColor = color(res, attrs, "bl_stroke_color");
        float radius = dimension(res, attrs, "bl_corners_radius");
        float strokeWidth = dimension(res, attrs, "bl_stroke_width");
        if (solid == null && strokeColor == null && radius <= 0f) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        if (solid != null) {
            drawable.setColor(solid);
        }
        if (radius > 0f) {
            drawable.setCornerRadius(radius);
        }
        if (strokeColor != null && strokeWidth > 0f) {
            drawable.setStroke(Math.round(strokeWidth), strokeColor);
        }
        view.setBackground(drawable);
    }

    private static Integer color(Resources res, AttributeSet attrs, String name) {
        int resId = attrs.getAttributeResourceValue(NS, name, 0);
        if (resId != 0) {
            return res.getColor(resId, null);
        }
        String value = attrs.getAttributeValue(NS, name);
        if (value == null || !value.startsWith("#")) {
            return null;
        }
        try {
            return android.graphics.Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static float dimension(Resources res, AttributeSet attrs, String name) {
        int resId = attrs.getAttributeResourceValue(NS, name, 0);
        if (resId != 0) {
            return res.getDimension(resId);
        }
        String value = attrs.getAttributeValue(NS, name);
        if (value == null) {
            return 0f;
        }
        try {
            // Only dp, dip and px literals are parsed; sp and other units give 0, unlike the
            // library's styled-attribute reading.
            if (value.endsWith("dp") || value.endsWith("dip")) {
                float dp = Float.parseFloat(value.substring(0, value.indexOf('d')));
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
            }
            if (value.endsWith("px")) {
                return Float.parseFloat(value.substring(0, value.length() - 2));
            }
        } catch (NumberFormatException e) {
            return 0f;
        }
        return 0f;
    }
}
