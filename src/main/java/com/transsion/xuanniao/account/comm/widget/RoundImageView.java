/*
 * Image view that draws its content clipped to a circle and then outlines that circle with a thin
 * stroke in the xn_circle_bg color. All the drawing happens in onDraw, which builds a new path and
 * paint on each call; the constructors only chain to the three-argument one.
 */
package com.transsion.xuanniao.account.comm.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.transsion.xuanniao.account.R;

@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Path path = new Path();
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int width = measuredWidth / 2;
        int height = measuredHeight / 2;
        // The centre is the middle of the view and the radius is half the height: a 120x80 view
        // gives centre (60, 40) and radius 40, so a wider-than-tall view loses its sides; integer
        // division drops half pixels.
        path.addCircle(width, height, height, Path.Direction.CW);
        // Clipping must come before super.onDraw so the image itself is drawn only inside the
        // circle.
        canvas.clipPath(path);
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1.0f);
        int color = getContext().getColor(R.color.xn_circle_bg);
        paint.setColor(color);
        // The outline is drawn after the image so it sits on top; the 1-pixel stroke is centred on
        // the clip edge, so only its inner half shows.
        canvas.drawPath(path, paint);
    }
}
