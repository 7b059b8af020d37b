package unnamed;

import android.view.View;

/**
 * Click on an item of a marquee view: the item's view, its data and its position.
 */
public interface OnItemClickListener2<V extends View, E> {

    void onItemClick(V view, E data, int position);
}
