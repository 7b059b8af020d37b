package com.transsion.widgetslib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the system widget library's badge (com.transsion.widgetslib), which the registry
 * doesn't serve: a red dot drawn in the middle of the view. Its hide animation hides it and resets
 * its scale and alpha; the tab layout sizes its own badges from {@link #getNotWidthByType(int)}.
 */
public class BadgeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF575C"));
    }

    /** The diameter in dp of a badge without a number: 6 for the small dot (type 0), else 8. */
    public static float getNotWidthByType(int type) {
        return type == 0 ? 6f : 8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
