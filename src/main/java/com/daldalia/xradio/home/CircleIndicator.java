/*
 * Banner page indicator that draws one dot per page in a row, then draws the current page's dot
 * over it in the selected colour and radius. onMeasure derives the radii and view size from the
 * indicator config. onDraw places dot centres from maxRadius, which only onMeasure sets.
 */
package com.daldalia.xradio.home;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;

/**
 * 圆形指示器
 */
public class CircleIndicator extends BaseIndicator {

    public float normalRadius;
    public float selectedRadius;
    public float maxRadius;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Initial radii; onMeasure recomputes them from the config each pass.
        normalRadius = config.getNormalWidth() / 2;
        selectedRadius = config.getSelectedWidth() / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        // With one page or none, nothing is drawn.
        if (count <= 1){
            return;
        }
        mPaint.setColor(config.getNormalColor());
        for (int i = 0; i < count; i++) {
            // Centres step by normal width plus spacing. Example: width 10, space 8, maxRadius 10
            // give centres 10, 28, 46.
            canvas.drawCircle(maxRadius + (config.getNormalWidth() + config.getIndicatorSpace()) * i, maxRadius,
                    normalRadius, mPaint);
        }
        mPaint.setColor(config.getSelectedColor());
        // Drawn last at the current page's centre, so it covers that normal dot.
        canvas.drawCircle(maxRadius + (config.getNormalWidth() + config.getIndicatorSpace()) * config.getCurrentPosition(), maxRadius,
                selectedRadius, mPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        if (count <= 1){
            return;
        }
        normalRadius = config.getNormalWidth() / 2;
        selectedRadius = config.getSelectedWidth()/2;
        maxRadius = Math.max(selectedRadius, normalRadius);
        // Example: normal 10, selected 20, space 8, count 3 give radii 5 and 10, width 8*2 + (5*2
        // + 10)*2 = 56 and height 20.
        int layoutWidth = (int) (config.getIndicatorSpace() * (count - 1) + (normalRadius * (count - 1) + maxRadius) * 2.0F);
        int layoutHeight = (int) (maxRadius * 2);
        setMeasuredDimension(layoutWidth, layoutHeight);
    }

}
