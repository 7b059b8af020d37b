// Stand-in for the MagicIndicator library's text title: selected and normal text colours.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.t71;

public class SimplePagerTitleView extends AppCompatTextView implements t71 {
    protected int mSelectedColor;
    protected int mNormalColor;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        // The library also sets end ellipsizing here. This stub leaves long titles without an
        // ellipsis.
        setSingleLine();
    }

    @Override
    public void a(int index, int totalCount) {
        onDeselected(index, totalCount);
    }

    @Override
    public void b(int index, int totalCount, float enterPercent, boolean leftToRight) {
        onEnter(index, totalCount, enterPercent, leftToRight);
    }

    @Override
    public void c(int index, int totalCount) {
        onSelected(index, totalCount);
    }

    @Override
    public void d(int index, int totalCount, float leavePercent, boolean leftToRight) {
        onLeave(index, totalCount, leavePercent, leftToRight);
    }

    /** The library's names of a, b, c and d (subclasses override these). */
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    /** Left edge of the text within this view. */
    public int getContentLeft() {
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        // The library adds getLeft(), which puts the text's edges in the parent's coordinates.
        // Both edges in this stub are measured from the view's own left side.
        return getWidth() / 2 - bound.width() / 2;
    }

    /** Right edge of the text within this view. */
    public int getContentRight() {
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        return getWidth() / 2 + bound.width() / 2;
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        setTextColor(normalColor);
    }
}
