package scroll.fling;

/** Hears clicks on the items of a swipe menu (set on OSSwipeMenuLayout). */
public interface OnMenuItemClickListener {
}
