package widget;

import android.view.ViewGroup;

/** The size, padding and layout params of a view-like target. */
public interface SizeSpec {
    int getWidth();

    int getHeight();

    int getPaddingStart();

    int getPaddingEnd();

    ViewGroup.LayoutParams getLayoutParams();
}
