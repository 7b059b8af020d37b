/*
 * Image view that stays square by measuring both dimensions from the width spec, so its height
 * follows the width the parent allows.
 */
package com.transsion.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Measure with the width spec for both dimensions to keep the view square
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: an exact width of 200px gives a 200 by 200 view, whatever height the layout
        // asks for.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
