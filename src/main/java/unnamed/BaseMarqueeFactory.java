package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Makes the item views a marquee view flips through, one per data item: subclasses say how one
 * item becomes a view; the marquee view takes the views and, on a click, the item and its
 * position.
 */
public abstract class BaseMarqueeFactory<T extends View, E> {
    protected final Context mContext;
    private final List<E> data = new ArrayList<>();
    private final List<T> views = new ArrayList<>();

    public BaseMarqueeFactory(Context context) {
        this.mContext = context;
    }

    /** The view that shows one item. */
    public abstract T generateMarqueeItemView(E item);

    /** Replaces the items, making one view for each. */
    public void setData(List<E> items) {
        data.clear();
        views.clear();
        if (items == null) {
            return;
        }
        for (E item : items) {
            data.add(item);
            views.add(generateMarqueeItemView(item));
        }
    }

    public List<E> getData() {
        return Collections.unmodifiableList(data);
    }

    public List<T> getMarqueeViews() {
        return Collections.unmodifiableList(views);
    }
}
