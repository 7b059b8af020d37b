package click;

import android.view.ViewGroup;

/**
 * The size an extended floating action button takes in one of its states (collapsed or
 * extended): its width, height, start and end padding and the layout params to apply.
 */
public interface ItemClickListener {
    int getWidth();

    int getHeight();

    int getPaddingStart();

    int getPaddingEnd();

    ViewGroup.LayoutParams getLayoutParams();
}
