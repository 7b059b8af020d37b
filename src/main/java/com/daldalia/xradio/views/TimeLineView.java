package com.daldalia.xradio.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The timeline beside a schedule row: a dot in the middle, with the line running up to the row
 * above and down to the row below where there is one. The selected (current) row's dot is filled
 * in the accent colour.
 */
public class TimeLineView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean topLine = true;
    private boolean bottomLine = true;
    private boolean select;

    public TimeLineView(Context context) {
        this(context, null);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#33888888"));
        linePaint.setStrokeWidth(density);
        dotPaint.setStrokeWidth(density);
    }

    public void setTopLine(boolean show) {
        topLine = show;
        invalidate();
    }

    public void setBottomLine(boolean show) {
        bottomLine = show;
        invalidate();
    }

    public void setSelect(boolean select) {
        this.select = select;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        if (topLine) {
            canvas.drawLine(x, 0, x, y - radius, linePaint);
        }
        if (bottomLine) {
            canvas.drawLine(x, y + radius, x, getHeight(), linePaint);
        }
        dotPaint.setStyle(select ? Paint.Style.FILL : Paint.Style.STROKE);
        dotPaint.setColor(select ? Color.parseColor("#FFFF8900") : Color.parseColor("#FF888888"));
        canvas.drawCircle(x, y, radius, dotPaint);
    }
}
