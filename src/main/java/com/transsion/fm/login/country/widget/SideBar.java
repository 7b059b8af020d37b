/*
 * Lays out the index letters in equal-height cells between the top and bottom padding, then maps
 * each touch's y position to one of those cells. While the finger is down or moving, the cell
 * under it is highlighted and the listener hears its letter only when the cell changes. Lifting or
 * cancelling clears the highlight. Setting new letters also clears it.
 */
package com.transsion.fm.login.country.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The index bar beside the country list: it shows the list's index letters one under another and
 * highlights the letter under the finger while it is touched.
 */
public class SideBar extends View {
    private final List<String> indexes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no cell is highlighted; otherwise this is an index into indexes.
     */
    private int selected = -1;
    private OnIndexSelectedListener onIndexSelectedListener;

    /** Told the letter under the finger each time it changes while the bar is touched. */
    public interface OnIndexSelectedListener {
        void onIndexSelected(String letter);
    }

    public void setOnIndexSelectedListener(OnIndexSelectedListener listener) {
        onIndexSelectedListener = listener;
    }

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f,
                context.getResources().getDisplayMetrics()));
    }

    /** Sets the index letters (e.g. "A".."Z" of the countries present); a null element shows as empty. */
    public void setIndexs(List<?> letters) {
        indexes.clear();
        if (letters != null) {
            for (Object letter : letters) {
                indexes.add(letter == null ? "" : String.valueOf(letter));
            }
        }
        // The old selection could point past the end of a shorter new list, so it is cleared.
        selected = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexes.isEmpty()) {
            return;
        }
        // Example: a height of 270 with 10 padding at top and bottom and 25 letters gives cells of
        // 10.
        float cellHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / indexes.size();
        float x = getWidth() / 2f;
        for (int i = 0; i < indexes.size(); i++) {
            paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
            paint.setFakeBoldText(i == selected);
            // Subtracting half of descent plus ascent centres the glyphs vertically on the cell's
            // middle.
            float baseline = getPaddingTop() + cellHeight * i + cellHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(indexes.get(i), x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters the gesture is refused, which also avoids dividing by a zero count
        // below.
        if (indexes.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float cellHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / indexes.size();
                // With 10 top padding and cells of 10, a touch at y = 45 gives (45 - 10) / 10 =
                // 3.5, truncated to cell 3.
                int index = (int) ((event.getY() - getPaddingTop()) / cellHeight);
                // Clamps drags above or below the bar to the first or last letter.
                index = Math.max(0, Math.min(indexes.size() - 1, index));
                if (index != selected) {
                    selected = index;
                    invalidate();
                    if (onIndexSelectedListener != null) {
                        onIndexSelectedListener.onIndexSelected(indexes.get(index));
                    }
                }
                // Returning true keeps later move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                invalidate();
                // Reports the finished gesture as a click, so click listeners and accessibility
                // see it.
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
